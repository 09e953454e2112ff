/*
 * Passes SDK failures to SjyxSDK.handleError, using the code 10001 when a failure arrives without
 * one.
 */
package com.ralveto.controller;

import com.ralveto.utils.ErrorCallback;

class SdkErrorListener implements ErrorCallback {

    final SjyxSDK sdk;

    SdkErrorListener(SjyxSDK sjyxSDK) {
        sdk = sjyxSDK;
    }

    @Override
    public void onFailure() {
        sdk.handleError(10001);
    }

    @Override
    public void onFailure(int errcode) {
        sdk.handleError(errcode);
    }
}
