package com.ralveto.module.pay.checkout;

import android.view.View;

import com.ralveto.module.UserCheckCallback;

/**
 * Pays an order that its coupon covers wholly: after the checks, the order is created without a
 * pay way.
 */
class VoucherPayClickListener implements View.OnClickListener, UserCheckCallback {
    final PayFragment payFragment;

    VoucherPayClickListener(PayFragment payfragment) {
        payFragment = payfragment;
    }

    @Override
    public void onClick(View view) {
        payFragment.checkLoginAndRun(this);
    }

    @Override
    public void onPassed() {
        payFragment.showLoading("");
        payFragment.presenter.pay(null, payFragment.payInfo);
    }
}
