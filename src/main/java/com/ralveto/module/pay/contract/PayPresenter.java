package com.ralveto.module.pay.contract;

import android.app.Activity;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.PayConfig;

/**
 * The pay screen's requests to the SDK server, answered through its PayView.
 */
public interface PayPresenter {
    void loadPayConfig(Activity activity, String type, String verId, PaymentInfo payInfo);

    void loadBalance(PaymentInfo payInfo, String type);

    void loadCoupons(Activity activity, PaymentInfo payInfo);

    /**
     * Creates the order, paid the way config says (none: wholly by its coupon).
     */
    void pay(PayConfig config, PaymentInfo payInfo);

    /**
     * The screen is gone: replies that come later are dropped.
     */
    void destroy();
}
