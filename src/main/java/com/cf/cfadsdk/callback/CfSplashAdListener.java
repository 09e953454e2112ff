/*
 * Callbacks for a splash ad: the loaded CfSplashAd, a no-ad error, show and click with the ad's
 * info, and dismissal, which also hands over a CfSplashEyeAd.
 */
package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;
import com.cf.cfadsdk.bean.CfSplashAd;

public interface CfSplashAdListener {

    void onAdLoaded(CfSplashAd cfSplashAd);

    /**
     * 拉取开屏广告失败
     */
    void onNoAdError(CfAdError cfAdError);


    void onAdShow(CfAdInfo cfAdInfo);

    /**
     * 开屏广告点击
     */
    void onAdClick(CfAdInfo cfAdInfo);

    /**
     * 开屏广告关闭
     */
    void onAdDismiss(CfAdInfo cfAdInfo,CfSplashEyeAd cfSplashEyeAd);


}
