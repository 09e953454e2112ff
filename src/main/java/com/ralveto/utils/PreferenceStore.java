/*
 * Reads and writes int and String values in private SharedPreferences files named on each call, so
 * one store serves any number of files. Writes use apply, which updates memory at once and the
 * disk in the background.
 */
package com.ralveto.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in named SharedPreferences files.
 */
public class PreferenceStore {
    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public int getInt(String file, String key, int defaultValue) {
        return preferences(file).getInt(key, defaultValue);
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String file, String key) {
        // A missing key yields "", not null, so callers test the result with isEmpty.
        return preferences(file).getString(key, "");
    }

    public void putInt(String file, String key, int value) {
        preferences(file).edit().putInt(key, value).apply();
    }

    public void putString(String file, String key, String value) {
        preferences(file).edit().putString(key, value).apply();
    }

    private SharedPreferences preferences(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
