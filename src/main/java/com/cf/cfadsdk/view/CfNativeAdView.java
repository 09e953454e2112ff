package com.cf.cfadsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the platform's native ad view, so that callers' listeners receive this view instead.
 */
public class CfNativeAdView extends FrameLayout {

    public CfNativeAdView(Context context) {
        super(context);
    }
}
