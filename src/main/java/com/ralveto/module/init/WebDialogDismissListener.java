/*
 * Created by WebDialogHolder.showWebDialog for each dialog; it stores the holder, but the click
 * uses only the dialog argument.
 */
package com.ralveto.module.init;

import android.view.View;

import com.ralveto.wight.WebDialog;

/**
 * Dismisses the dialog whose close was clicked.
 */
class WebDialogDismissListener implements WebDialog.WebDialogListener {

    final WebDialogHolder holder;

    WebDialogDismissListener(WebDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(WebDialog dialog, View view) {
        dialog.dismiss();
    }
}
