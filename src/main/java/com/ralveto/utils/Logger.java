/*
 * Writes messages to Android's log under the tag "ralveto", except log(String, String), which
 * takes its own tag. The public methods differ only in priority: verbose and trace are VERBOSE;
 * debug, log and dump are DEBUG; info and print are INFO; error is ERROR.
 */
package com.ralveto.utils;

import android.util.Log;

/**
 * The SDK's log. Every method takes any object; a Throwable is logged with its stack trace.
 */
public class Logger {
    private static final String TAG = "ralveto";

    public static void verbose(Object msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void trace(Object msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void dump(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void info(Object msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void print(Object msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, TAG, msg);
    }

    private static void write(int priority, String tag, Object msg) {
        // String.valueOf turns a null message into "null" instead of failing.
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        Log.println(priority, tag, text);
    }
}
