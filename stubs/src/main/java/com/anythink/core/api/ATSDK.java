/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: it keeps the SDK's settings and
 * lets loads succeed after init for a non-empty placement id. No ad network is reached.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ATSDK {

    static boolean initialized;
    static String appId;
    static String appKey;
    static String channel;
    static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        initialized = true;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    /**
     * Stand-in helper: the error a load gets, or null when init has run and the placement id is
     * not empty.
     */
    public static AdError loadError(String placementId) {
        if (!initialized) {
            return new AdError("2001", "ATSDK.init has not been called");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("2002", "placement id is empty");
        }
        return null;
    }

    /**
     * Stand-in helper: delivers a callback on the main looper, as the SDK does.
     */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
