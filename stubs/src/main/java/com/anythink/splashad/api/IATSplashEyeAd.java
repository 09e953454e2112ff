/*
 * Stand-in for the AnyThink (TopOn) ad SDK: the small "eye" ad some networks leave after a splash.
 * The stand-in has none and dismisses its splash with null.
 */
package com.anythink.splashad.api;

import android.content.Context;
import android.graphics.Rect;

public interface IATSplashEyeAd {

    void destroy();

    int[] getSuggestedSize(Context context);

    void onFinished();

    void show(Context context, Rect position, ATSplashEyeAdListener listener);
}
