/*
 * Callbacks an interstitial ad reports: the load result, then show, click and close, video start,
 * end and error, and the deeplink outcome. Events about a loaded ad carry its CfAdInfo, and
 * failures carry a CfAdError instead.
 */
package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;

public interface CfInterstitialListener {
    /**
     * 加载成功回调
     */
    void onInterstitialAdLoaded();

    /**
     * 加载失败回调
     *
     * @param error cfError
     */
    void onInterstitialAdLoadFail(CfAdError error);

    /**
     * 展示回调
     */
    void onInterstitialAdShow(CfAdInfo adInfo);

    /**
     * 点击回调
     */
    void onInterstitialAdClicked(CfAdInfo adInfo);

    /**
     * 关闭回调
     */
    void onInterstitialAdClose(CfAdInfo adInfo);


    void onInterstitialAdVideoStart(CfAdInfo adInfo);

    void onInterstitialAdVideoEnd(CfAdInfo adInfo);

    void onInterstitialAdVideoError(CfAdError error);

    /**
     * 跳转回调
     */
    void onDeeplinkCallback(CfAdInfo adInfo, boolean isSuccess);

}
