package com.ralveto.module.init;

import android.content.DialogInterface;

/**
 * Restarts the whole init, including the loading dialog and OAID lookup.
 */
class RetryClickListener implements DialogInterface.OnClickListener {

    final InitHelper outer;

    RetryClickListener(InitHelper outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.startInit();
    }
}
