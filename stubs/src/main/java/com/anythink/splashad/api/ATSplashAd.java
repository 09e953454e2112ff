/*
 * Stand-in for the AnyThink (TopOn) ad SDK: a splash ad. A load succeeds after ATSDK.init for a
 * non-empty placement id; a show gives the show and dismiss events. Callbacks come on the main
 * looper.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {

    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * fetchTimeout is ignored and onAdLoadTimeout never fires; the real SDK times out the load
     * with it.
     */
    public ATSplashAd(Context context, String placementId, Map<String, Object> localExtra, ATSplashAdListener listener, int fetchTimeout) {
        this(context, placementId, listener);
        this.localExtra = localExtra;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void loadAd() {
        final AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            ready = error == null;
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, "Splash");
        ATSDK.post(() -> {
            if (listener != null) {
                // Nothing is put in the container; the real SDK shows the ad there until it ends.
                listener.onAdShow(info);
                listener.onAdDismiss(info, null);
            }
        });
    }
}
