package com.ralveto.module;

/**
 * Hears that the checks before pay (the login check, the real-name check) have passed.
 */
public interface UserCheckCallback {
    void onPassed();
}
