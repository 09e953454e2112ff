/*
 * Button handler for the dialog built in PayFragment.showExitDialog: cancel only closes the
 * dialog, while quit closes it and then calls PayFragment.finishActivity.
 */
package com.ralveto.module.pay.checkout;

import com.ralveto.wight.PExitDialog;

class PayExitHandler implements PExitDialog.PayExitInterface {
    final PayFragment payFragment;
    PayExitHandler(PayFragment payfragment) {
        payFragment = payfragment;
    }

    @Override
    public void cancle(PExitDialog pExitDialog) {
        pExitDialog.dismiss();
    }

    @Override
    public void quit(PExitDialog pExitDialog) {
    	pExitDialog.dismiss();
    	payFragment.finishActivity();
    }
}
