package com.ralveto.module.init;

import android.content.DialogInterface;

/**
 * The "give up" choice reports failure to the init listener if one is set.
 */
class FailClickListener implements DialogInterface.OnClickListener {

    final InitHelper outer;

    FailClickListener(InitHelper outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (outer.listener != null) {
            outer.listener.fail("fail");
        }
    }
}
