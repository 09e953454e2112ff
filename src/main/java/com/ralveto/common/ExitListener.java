package com.ralveto.common;

/**
 * Tells the game whether the user left through the exit dialog or stayed.
 */
public interface ExitListener {
    void fail(String msg);

    void exit_success(String msg);
}
