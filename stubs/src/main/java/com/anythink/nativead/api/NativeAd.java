/*
 * Stand-in for the AnyThink (TopOn) ad SDK: a loaded native ad. The app's renderer draws it;
 * prepare shows it (impression on the main looper), its click views report clicks and its close
 * view reports the close.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {

    private final ATAdInfo info;
    private final CustomNativeAd customNativeAd = new CustomNativeAd();
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        info = new ATAdInfo(placementId, "Native");
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(view.getContext(), 0);
        view.removeAllViews();
        if (adView != null) {
            view.addView(adView);
        }
        // The renderer gets a material-free ad and networkType 0; the real SDK passes the loaded
        // network's material and type.
        renderer.renderAdView(adView, customNativeAd);
    }

    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onAdClicked(view, info);
                    }
                });
            }
        }
        CustomNativeAd.ExtraInfo extraInfo = customNativeAd.getExtraInfo();
        if (extraInfo != null && extraInfo.getCloseView() != null) {
            extraInfo.getCloseView().setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, info);
                }
            });
        }
        // The impression is reported at once; the real SDK reports it when the ad view is actually
        // shown.
        ATSDK.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        });
    }

    public void prepare(ATNativeAdView view, FrameLayout.LayoutParams params) {
        prepare(view, null, params);
    }
}
