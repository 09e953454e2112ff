package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdInfo;
import com.cf.cfadsdk.view.CfNativeAdView;

/**
 * Events from a rendered native ad. Every callback passes the CfNativeAdView it came from. The
 * video callbacks carry no CfAdInfo.
 */
public interface CfNativeEventListener {

    /**
     * 素材的展示回调
     */
    void onAdImpressed(CfNativeAdView cfNativeAdView, CfAdInfo cfAdInfo);

    /**
     * 素材的点击回调
     */
    void onAdClicked(CfNativeAdView cfNativeAdView, CfAdInfo cfAdInfo);

    /**
     * 跳转回调
     */
    void onDeeplinkCallback(CfNativeAdView cfNativeAdView, CfAdInfo cfAdInfo, boolean isSuccess);

    /**
     * 视频开始回调
     *
     * @param cfNativeAdView 广告对象
     */
    void onAdVideoStart(CfNativeAdView cfNativeAdView);

    /**
     * 视频结束回调
     *
     * @param cfNativeAdView 广告对象
     */
    void onAdVideoEnd(CfNativeAdView cfNativeAdView);

    /**
     * 视频进度回调
     *
     * @param cfNativeAdView 广告对象
     * @param progress       进度
     */
    void onAdVideoProgress(CfNativeAdView cfNativeAdView, int progress);
}
