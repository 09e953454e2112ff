package com.cf.cfadsdk.adapter;

import android.app.Activity;
import android.content.Context;

/**
 * The ad platform behind a CfRewardVideoAd.
 */
public interface RewardVideoAdapter {

    boolean isAdReady();

    void load(Context context);

    void setAdapter(RewardVideoAdapter adapter);

    void show(Activity activity);
}
