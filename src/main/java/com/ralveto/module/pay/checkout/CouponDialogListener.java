package com.ralveto.module.pay.checkout;

import com.ralveto.remote.bean.Coupon;

/**
 * Hears the coupon chosen in a CouponDialog, or null for none.
 */
public interface CouponDialogListener {
    void onResult(CouponDialog couponDialog, Coupon coupon);
}
