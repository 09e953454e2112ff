package com.cf.cfadsdk.adapter;

import android.content.Context;

/**
 * The ad platform behind a CfBannerView.
 */
public interface BannerAdapter {

    void setAdapter(BannerAdapter adapter);

    void load(Context context);

    boolean isAdReady();

    void destroy();

    void setPlacementId(String placementId);
}
