/*
 * Lets the app draw native ad views itself, filling them from an ad and exposing close and click
 * views.
 */
package com.cf.cfadsdk.bean;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 类描述: 自渲染广告view
 */
public interface CfNativeAdRenderer {
    View createView(Context context, int networkType);

    View getCloseView();

    void renderAdView(View adView, CfCustomNativeAd cfNativeAd);

    List<View> getClickViews();
}
