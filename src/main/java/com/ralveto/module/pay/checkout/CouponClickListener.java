/*
 * Handles taps on PayFragment's coupon row. If the box is unchecked, it fetches coupons behind a
 * dismissible loading dialog. If it is checked, it replays the cached coupon list and tips into
 * onCouponsLoaded, which then opens the coupon dialog.
 */
package com.ralveto.module.pay.checkout;

import android.view.View;

class CouponClickListener implements View.OnClickListener {
    final PayFragment payFragment;

    CouponClickListener(PayFragment payfragment) {
        payFragment = payfragment;
    }

    @Override
    public void onClick(View view) {
        if (!payFragment.couponCheckBox.isChecked()) {
                payFragment.showLoading("");
                payFragment.loadingDialog.setClickable(true);
                payFragment.presenter.loadCoupons(payFragment.getActivity(), payFragment.payInfo);
        } else {
            payFragment.onCouponsLoaded(payFragment.couponInfo, payFragment.couponTips);
        }
    }
}
