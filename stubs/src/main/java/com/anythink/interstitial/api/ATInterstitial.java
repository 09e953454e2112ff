/*
 * Stand-in for the AnyThink (TopOn) ad SDK: an interstitial. A load succeeds after ATSDK.init for a
 * non-empty placement id; a show gives the show and close events. Callbacks come on the main
 * looper.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATInterstitial {

    private final String placementId;
    private Map<String, Object> localExtra;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the real SDK reports app-download progress to this listener.
     */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void load(Context context) {
        final AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            ready = error == null;
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onInterstitialAdLoaded();
            } else {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        ATSDK.post(() -> {
            if (listener != null) {
                // Close follows show at once; in the real SDK it comes when the user dismisses the
                // ad.
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
