/*
 * Forwards the privacy dialog's result as "privateDialogSucceed" or "privateDialogFail" through
 * DialogManager.notifyEvent, which does nothing when no listener is registered.
 */
package com.ralveto.controller;

import com.ralveto.wight.PrivateDialog;

class PrivateDialogCallback implements PrivateDialog.Callback {
    final DialogManager manager;

    PrivateDialogCallback(DialogManager dialogManager) {

        manager = dialogManager;
    }

    @Override
    public void onSucceed() {
        manager.notifyEvent("privateDialogSucceed");
    }

    @Override
    public void onFail() {
        manager.notifyEvent("privateDialogFail");
    }
}
