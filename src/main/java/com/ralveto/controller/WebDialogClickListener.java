/*
 * Any click in the notice dialog clears DialogManager's busy flag, dismisses the dialog and starts
 * the next queued task. This is needed because the notice dialog's own dismiss listener does
 * nothing.
 */
package com.ralveto.controller;

import android.view.View;

import com.ralveto.wight.WebDialog;

class WebDialogClickListener implements WebDialog.WebDialogListener {
    final DialogManager manager;

    WebDialogClickListener(DialogManager dialogManager) {
        manager = dialogManager;
    }

    @Override
    public void onClick(WebDialog dialog, View v) {
        manager.busy = false;
        dialog.dismiss();

        manager.showNextDialog();
    }
}
