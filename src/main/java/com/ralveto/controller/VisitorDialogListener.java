/*
 * Handles button taps in the visitor dialog, resolving the button ids by name on every tap. Cancel
 * clears busy and dismisses the dialog. Accept does the same, then queues an account-bind dialog
 * for the current user. After either button the queue is advanced.
 */
package com.ralveto.controller;

import android.view.View;

import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;
import com.ralveto.wight.VisitorDialog;

class VisitorDialogListener implements VisitorDialog.VisitorListener {
    final DialogManager manager;

    VisitorDialogListener(DialogManager dialogManager) {
        super();
        manager = dialogManager;
    }

    @Override
    public void onClick(VisitorDialog dialog, View view) {
        if (view.getId() == MResources.resourceId(manager.activity, "btn_cancel", "id")) {
            manager.busy = false;
            dialog.dismiss();
        } else if (view.getId() == MResources.resourceId(manager.activity, "btn_accept", "id")) {
            manager.busy = false;
            dialog.dismiss();

            // 显示验证窗口
            manager.enqueue(manager.activity, UserManager.getInstance().getCurrentUser().uid, DialogManager.TYPE_ACCOUNT_BIND_USER, null, 0);
        } else {
            // Taps on any other view leave busy set and the dialog open.
            return;
        }
        // 尝试再一次显示弹窗
        manager.showNextDialog();
    }
}
