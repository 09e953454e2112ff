/*
 * Passes the coupon picked in the dialog, or null for none, on to the pay fragment's
 * onCouponSelected.
 */
package com.ralveto.module.pay.checkout;

import com.ralveto.remote.bean.Coupon;

class CouponSelectListener implements CouponDialogListener {
    final PayFragment payFragment;

    CouponSelectListener(PayFragment payfragment) {
        payFragment = payfragment;
    }

    @Override
    public void onResult(CouponDialog couponDialog, Coupon coupon) {
        payFragment.onCouponSelected(coupon);
    }
}
