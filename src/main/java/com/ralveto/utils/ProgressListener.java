package com.ralveto.utils;

/**
 * Hears a download's progress in percent.
 */
public interface ProgressListener {
    void onProgress(int percent);
}
