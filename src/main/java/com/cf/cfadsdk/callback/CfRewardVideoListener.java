package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;

/**
 * Reward video callbacks. Failures pass a CfAdError (223 when the reward order is refused); play
 * events pass the ad's CfAdInfo.
 */
public interface CfRewardVideoListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(CfAdError error);

    void onRewardedVideoAdPlayStart(CfAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(CfAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(CfAdError error, CfAdInfo adInfo);

    void onRewardedVideoAdClosed(CfAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(CfAdInfo adInfo);

    /**
     * 发放奖励回调
     */
    void onReward(CfAdInfo adInfo);
}
