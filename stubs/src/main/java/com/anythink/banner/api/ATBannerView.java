/*
 * Stand-in for the AnyThink (TopOn) ad SDK: a banner view. A load succeeds after ATSDK.init for a
 * non-empty placement id and shows the banner; destroy closes it. Callbacks come on the main looper.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private Map<String, Object> localExtra;
    private ATBannerExListener listener;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so no download event ever reaches it; the real SDK keeps it and reports
     * app-ad downloads to it.
     */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void loadAd() {
        final AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            shown = error == null;
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo(placementId, "Banner"));
            } else {
                listener.onBannerFailed(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(shown);
    }

    public void destroy() {
        if (!shown) {
            return;
        }
        shown = false;
        ATSDK.post(() -> {
            if (listener != null) {
                listener.onBannerClose(new ATAdInfo(placementId, "Banner"));
            }
        });
    }
}
