package com.cf.cfadsdk.adapter;

import android.app.Activity;
import android.content.Context;

/**
 * The ad platform behind a CfInterstitial.
 */
public interface InterstitialAdapter {

    boolean isAdReady();

    void load(Context context);

    void setAdapter(InterstitialAdapter adapter);

    void show(Activity activity);
}
