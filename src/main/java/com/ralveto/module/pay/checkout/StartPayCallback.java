/*
 * Keeps the pay way chosen at the tap. Once the checks before pay pass, it starts the fragment's
 * pay with that pay way.
 */
package com.ralveto.module.pay.checkout;

import com.ralveto.module.UserCheckCallback;
import com.ralveto.remote.bean.PayConfig;

class StartPayCallback implements UserCheckCallback {
    final PayFragment payFragment;
    final PayConfig config;

    StartPayCallback(PayFragment payfragment, PayConfig config) {
        payFragment = payfragment;
        this.config = config;
    }

    @Override
    public void onPassed() {
        payFragment.pay(config);
    }
}
