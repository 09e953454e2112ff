/*
 * Interface a native ad platform implements: it loads an ad, reports readiness, and draws the ad
 * into a sized container.
 */
package com.cf.cfadsdk.adapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad platform behind a CfNative.
 */
public interface NativeAdapter {

    boolean isAdReady();

    void load(Context context);

    void setAdapter(NativeAdapter adapter);

    void showNativeAd(ViewGroup container, int width, int height);
}
