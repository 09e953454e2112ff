package com.cf.cfadsdk.converter;

import com.cf.cfadsdk.bean.CfCustomNativeAd;

/**
 * Turns a platform's native ad material into the SDK's own.
 */
public interface CustomNativeAdConverter<N> {

    CfCustomNativeAd getCustomNativeAd(N customNativeAd);
}
