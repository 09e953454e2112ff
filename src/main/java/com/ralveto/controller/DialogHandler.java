/*
 * Main-thread Handler for DialogManager. A MSG_NEXT_DIALOG message advances the queue, while a
 * message carrying a DialogTask is dispatched at once, skipping both the queue and the busy check.
 */
package com.ralveto.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogHandler extends Handler {
    final DialogManager manager;

    DialogHandler(DialogManager dialogManager, Looper looper) {
        super(looper);
        manager = dialogManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == DialogManager.MSG_NEXT_DIALOG) {
            manager.showNextDialog();
        } else if (msg.obj instanceof DialogTask) {
            manager.dispatchTask((DialogTask) msg.obj);
        }
    }
}
