/*
 * Notifies the host when a native ad view's close button is clicked.
 */
package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfAdInfo;
import com.cf.cfadsdk.view.CfNativeAdView;

public interface CfDislikeCallbackListener {


    void onAdCloseButtonClick(CfNativeAdView cfNativeAdView, CfAdInfo cfAdInfo);
}
