package com.ralveto.module.init;

import android.view.View;

import com.ralveto.wight.WebDialog;

/**
 * Dismisses the holder's latest dialog, which may differ from the one passed in.
 */
class WebDialogDismissListener implements WebDialog.WebDialogListener {

    final WebDialogHolder holder;

    WebDialogDismissListener(WebDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(WebDialog dialog, View view) {
        holder.webDialog.dismiss();
    }
}
