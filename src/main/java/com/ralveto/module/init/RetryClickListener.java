/*
 * Retry button of the init error dialog; it reruns the whole startInit flow, including the loading
 * dialog and the oaId lookup.
 */
package com.ralveto.module.init;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final InitHelper helper;

    RetryClickListener(InitHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.startInit();
    }
}
