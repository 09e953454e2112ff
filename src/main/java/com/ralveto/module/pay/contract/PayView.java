package com.ralveto.module.pay.contract;

import com.ralveto.remote.bean.Balance;
import com.ralveto.remote.bean.Coupon;
import com.ralveto.remote.bean.CouponList;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.WxPayInfo;

import java.util.List;

/**
 * The pay screen, as its presenter and the coupon dialog tell it what happened.
 */
public interface PayView {
    void setPresenter(PayPresenter presenter);

    /**
     * The server refused the order for a minor: 3 pay forbidden, 4 monthly limit, 5 single-payment limit.
     */
    void showGreenPlayDialog(int code);

    void onBalanceLoaded(Balance balance);

    void onCouponsLoaded(CouponList couponList, String tips);

    void onWxPayInfo(WxPayInfo info);

    void onCouponSelected(Coupon coupon);

    /**
     * The pay ways could not be loaded: the screen closes.
     */
    void onPayError(String message);

    void onPayConfigsLoaded(String ver_id, List<PayConfig> data);

    /**
     * The order could not be created: the screen closes.
     */
    void onOrderError(String message);

    void showEmptyTips(String message);

    /**
     * A request failed or was refused; the screen stays.
     */
    void onPayFailed(String message);
}
