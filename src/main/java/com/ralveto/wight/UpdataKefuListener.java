/*
 * Opens the SDK support screen with the update dialog's stored context when the dialog title is
 * tapped.
 */
package com.ralveto.wight;

import android.view.View;

import com.ralveto.controller.SjyxSDK;

class UpdataKefuListener implements View.OnClickListener {
    final UpdataDialog dialog;

    UpdataKefuListener(UpdataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SjyxSDK.getInstance().showKefu(this.dialog.mContext);
    }
}
