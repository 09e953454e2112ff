package com.ralveto.module.pay.checkout;

import com.ralveto.module.UserCheckCallback;
import com.ralveto.wight.IdentifyDialog;

/**
 * The real-name check before pay: once it has passed, the pay goes on.
 */
class RealNameCallback implements IdentifyDialog.IdentifyDialogInterface {
    final PayFragment payFragment;
    final UserCheckCallback callback;

    RealNameCallback(PayFragment payfragment, UserCheckCallback callback) {
        payFragment = payfragment;
        this.callback = callback;
    }

    @Override
    public void onFail(IdentifyDialog identifyDialog) {
        identifyDialog.dismiss();
    }

    @Override
    public void onSuccess(IdentifyDialog identifyDialog) {
        identifyDialog.dismiss();
        callback.onPassed();
    }

    /**
     * Registration's result, which the check before pay does not offer.
     */
    @Override
    public void onSuccess(IdentifyDialog identifyDialog, String name, String password) {
    }
}
