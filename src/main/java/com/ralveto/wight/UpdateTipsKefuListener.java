/*
 * Opens the SDK support screen with the tips dialog's context when its support text is tapped.
 */
package com.ralveto.wight;

import android.view.View;

import com.ralveto.controller.SjyxSDK;

class UpdateTipsKefuListener implements View.OnClickListener {
    final UpdateTipsDialog dialog;

    UpdateTipsKefuListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SjyxSDK.getInstance().showKefu(this.dialog.getContext());
    }
}
