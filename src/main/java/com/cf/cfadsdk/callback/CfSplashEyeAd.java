/*
 * Ad object handed over when a splash ad is dismissed; it can be shown at a screen Rect, report a
 * suggested size, then be finished and destroyed.
 */
package com.cf.cfadsdk.callback;

import android.content.Context;
import android.graphics.Rect;

public interface CfSplashEyeAd {

   void show(Context context, Rect position, final CfSplashEyeAdListener cfSplashEyeAdListener);

    int[] getSuggestedSize(Context context);
    void onFinished();
    void destroy();

}
