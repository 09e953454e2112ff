/*
 * Static helpers that forward to android.util.Log at four levels.
 */
package com.cf.cfadsdk.utils;

import android.util.Log;

/**
 * The SDK's logger, under one tag.
 */
public class SjLog {
    static final String TAG = "cfadsdk";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable t) {
        // String.valueOf turns a missing message into the text null; passing the throwable logs
        // its stack trace too.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
