/*
 * Relays a follow dialog's success to the optional ApiListenerInfo as onSuccess("success"). There
 * is no failure path, and a null listener makes success a no-op.
 */
package com.ralveto.controller;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.wight.FollowDialog;

class FollowDialogCallback implements FollowDialog.FollowDialogListener {
    final SjyxSDK sdk;
    final ApiListenerInfo listenerInfo;

    FollowDialogCallback(SjyxSDK sdk, ApiListenerInfo listenerInfo) {
        this.sdk = sdk;
        this.listenerInfo = listenerInfo;
    }

    @Override
    public void success() {
        if (listenerInfo != null)
            listenerInfo.onSuccess("success");
    }
}
