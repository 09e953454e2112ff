/*
 * Callbacks a banner ad reports to its host: load success or failure, show, click and close, the
 * result of each automatic refresh, and the outcome of a deeplink or jump. Shown, clicked, closed
 * and refreshed events carry the ad's CfAdInfo.
 */
package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;

public interface CfBannerListener {
    /**
     * 加载成功回调
     */
    void onBannerLoaded();

    /**
     * 加载失败回调
     */
    void onBannerFailed(CfAdError error);

    /**
     * 展示后回调
     */
    void onBannerShow(CfAdInfo adInfo);

    /**
     * 点击回调
     */
    void onBannerClicked(CfAdInfo adInfo);

    /**
     * 关闭回调
     */
    void onBannerClose(CfAdInfo adInfo);

    /**
     * Banner自动刷新后的回调
     */
    void onBannerAutoRefreshed(CfAdInfo adInfo);

    /**
     * Banner自动刷新失败的回调
     */
    void onBannerAutoRefreshFail(CfAdError adError);

    /**
     * Deeplink或跳转回调
     */
    void onDeeplinkCallback(boolean isSuccess, CfAdInfo adInfo, boolean isRefresh);
}
