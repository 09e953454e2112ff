/*
 * Frees DialogManager's queue when the identify dialog finishes: success and failure both dismiss
 * it, clear busy and start the next task. The overload taking phone and csrf does nothing, so busy
 * stays unchanged.
 */
package com.ralveto.controller;

import com.ralveto.wight.IdentifyDialog;

class IdentifyDialogCallback implements IdentifyDialog.IdentifyDialogInterface {
    final DialogManager manager;

    IdentifyDialogCallback(DialogManager dialogManager) {
        manager = dialogManager;
    }

    @Override
    public void onSuccess(IdentifyDialog identifyDialog, String phone, String csrf) {

    }

    @Override
    public void onSuccess(IdentifyDialog identifyDialog) {
        identifyDialog.dismiss();
        manager.busy = false;
        manager.showNextDialog();
    }

    @Override
    public void onFail(IdentifyDialog identifyDialog) {
        manager.busy = false;
        identifyDialog.dismiss();
        manager.showNextDialog();

    }
}
