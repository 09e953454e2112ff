/*
 * Reports a splash-eye animation start with its view, and dismissal with error text.
 */
package com.cf.cfadsdk.callback;

import android.view.View;

public  interface CfSplashEyeAdListener{

    void onAnimationStart(View adView);
    void onAdDismiss(boolean isUpSplashEye, String err );

}
