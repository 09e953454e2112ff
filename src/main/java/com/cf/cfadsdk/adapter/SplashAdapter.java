/*
 * Interface a splash ad platform implements: it loads an ad, reports readiness, and shows it in an
 * activity's container.
 */
package com.cf.cfadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad platform behind a CfSplashAd.
 */
public interface SplashAdapter {

    boolean isAdReady();

    void load(Context context);

    void setAdapter(SplashAdapter adapter);

    void show(Activity activity, ViewGroup container);
}
