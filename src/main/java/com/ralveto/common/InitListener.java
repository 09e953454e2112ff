package com.ralveto.common;

/**
 * Tells the game how SDK start-up ended.
 */
public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
