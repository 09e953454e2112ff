/*
 * Reports whether a native ad load succeeded or failed, with a CfAdError.
 */
package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdError;

public interface CfNativeNetworkListener {
    /**
     * 加载成功
     */
    void onNativeAdLoaded();

    /**
     * 加载失败
     */
    void onNativeAdLoadFail(CfAdError cfError);
}
