package com.ralveto.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralveto.controller.SjyxSDK;

/**
 * The SDK's side of the game activity's lifecycle. The SDK keeps nothing that needs resuming,
 * pausing, new intents or activity results, so those calls end here.
 */
public class Cfsdk {

    public static void applicationInit(Context context) {
        SjyxSDK.getInstance().applicationInit(context);
    }

    public static void onCreate(Activity activity) {
        SjyxSDK.getInstance().gameActivity = activity;
    }

    public static void onResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onstop(Activity activity) {
    }

    public static void applicationDestroy(Context context) {
    }

    public static void onDestroy(Activity activity) {
        SjyxSDK.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
