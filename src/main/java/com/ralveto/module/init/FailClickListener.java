/*
 * Negative button of the init error dialog; it reports "fail" to the helper's listener when one is
 * set.
 */
package com.ralveto.module.init;

import android.content.DialogInterface;

class FailClickListener implements DialogInterface.OnClickListener {

    final InitHelper helper;

    FailClickListener(InitHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (helper.listener != null) {
            helper.listener.fail("fail");
        }
    }
}
