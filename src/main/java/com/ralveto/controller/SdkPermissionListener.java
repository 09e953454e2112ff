/*
 * After the permission screen returns, runs the static SjyxSDK.afterPermissionRequest with the
 * stored context first, then tells the launch controller that the permission check is done.
 */
package com.ralveto.controller;

import android.content.Context;

import com.ralveto.component.PermissionActivity;

class SdkPermissionListener implements PermissionActivity.RequestListener {
    final SjyxSDK sdk;
    final Context context;

    SdkPermissionListener(SjyxSDK sjyxSDK, Context context) {
        sdk = sjyxSDK;
        this.context = context;

    }

    @Override
    public void onRequestCallback() {
        SjyxSDK.afterPermissionRequest(context);
        sdk.launchController.onPermissionChecked();
    }
}
