package com.ralveto.remote.bean;

import java.util.List;

/**
 * The vouchers the user can use on an order.
 */
public class CouponList {
    List<Coupon> coupons;

    public List<Coupon> getCoupons() {
        return coupons;
    }
}
