/*
 * Stand-in for the AnyThink (TopOn) ad SDK: events of a splash "eye" ad.
 */
package com.anythink.splashad.api;

import android.view.View;

public interface ATSplashEyeAdListener {

    void onAnimationStart(View adView);

    void onAdDismiss(boolean isUpSplashEye, String err);
}
