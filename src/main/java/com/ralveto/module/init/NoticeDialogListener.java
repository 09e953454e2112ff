/*
 * Click handler for the delayed notice dialog; it dismisses the dialog and keeps its NoticeTask
 * without using it.
 */
package com.ralveto.module.init;

import android.view.View;

import com.ralveto.wight.WebDialog;

class NoticeDialogListener implements WebDialog.WebDialogListener {

    final NoticeTask task;

    NoticeDialogListener(NoticeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(WebDialog dialog, View view) {
        dialog.dismiss();
    }
}
