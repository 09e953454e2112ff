/*
 * When the download box reports success, the SDK records a "download" stats event for the given
 * activity, then the optional ApiListenerInfo gets onSuccess("success"). A null listener only
 * skips that callback.
 */
package com.ralveto.controller;

import android.app.Activity;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.wight.DownLoadBoxDialog;

class DownLoadBoxCallback implements DownLoadBoxDialog.DownLoadBoxDialogListener {
    final SjyxSDK sdk;
    final Activity activity;
    final ApiListenerInfo listenerInfo;

    DownLoadBoxCallback(SjyxSDK sdk, Activity activity, ApiListenerInfo listenerInfo) {

        this.sdk = sdk;
        this.activity = activity;
        this.listenerInfo = listenerInfo;
    }

    @Override
    public void success() {

        sdk.statsEvent(activity, "download");

        if (listenerInfo != null)
            listenerInfo.onSuccess("success");

    }
}
