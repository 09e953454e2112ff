package com.ralveto.utils;

/**
 * Hears an SDK failure, with its code when there is one.
 */
public interface ErrorCallback {
    void onFailure();

    void onFailure(int errcode);
}
