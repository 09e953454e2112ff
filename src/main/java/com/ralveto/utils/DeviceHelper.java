/*
 * Returns a device code: the system's ANDROID_ID when it is present, and otherwise a random UUID
 * that is made once and stored, so later calls return the same value.
 */
package com.ralveto.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * This device's identifier: Android's ANDROID_ID, or else a random one kept in preferences.
 */
public class DeviceHelper {
    private final Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    public String getDeviceCode() {
        String code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        // Reached only when ANDROID_ID is null or empty; a missing stored key reads as "", which
        // the isEmpty check takes as not yet generated.
        PreferenceStore store = new PreferenceStore(context);
        code = store.getString("device_file", "device_code");
        if (TextUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString();
            store.putString("device_file", "device_code", code);
        }
        return code;
    }
}
