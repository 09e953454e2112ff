/*
 * Forwards the failure message that WxPayReceiver reports to the pay fragment's onPayFailed; no
 * other result is heard here.
 */
package com.ralveto.module.pay.checkout;

import com.ralveto.utils.WxPayReceiver;

class WxPayListener implements WxPayReceiver.PayListener {
    final PayFragment payFragment;

    WxPayListener(PayFragment payfragment) {
        payFragment = payfragment;
    }

    @Override
    public void onPayFailed(String message) {
        payFragment.onPayFailed(message);
    }
}
