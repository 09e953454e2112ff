/*
 * Stand-in for the AnyThink (TopOn) ad SDK: a reward video. A load succeeds after ATSDK.init for a
 * non-empty placement id; a show plays through start, reward, end and close. Callbacks come on the
 * main looper.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {

    private final String placementId;
    private Map<String, Object> localExtra;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoListener listener) {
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
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        final boolean played = ready;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        ATSDK.post(() -> {
            if (listener == null) {
                return;
            }
            if (!played) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad is ready to show"), info);
                return;
            }
            // The reward is granted at once without playing a video; the real SDK rewards after
            // the video is watched.
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
