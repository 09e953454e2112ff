/*
 * Sends the pay screen's four requests and turns each reply into one PayView call. Every
 * subscriber is a Reply, which reads the view field only when the reply arrives. Once destroy
 * clears that field, late replies and failures are dropped. Refusals and failures are routed by
 * how grave they are: some close the screen, others leave it open.
 */
package com.ralveto.module.pay.presenter;

import android.app.Activity;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.module.pay.contract.PayPresenter;
import com.ralveto.module.pay.contract.PayView;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.bean.Balance;
import com.ralveto.remote.bean.CouponList;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.utils.Logger;

import java.util.List;

/**
 * Loads the order's pay ways, balance and coupons and creates the order, each through RemoteApi.
 */
public class PayPresenterBinder implements PayPresenter {
    private PayView view;

    public PayPresenterBinder(PayView view) {
        this.view = view;
        // The presenter registers itself on the view while it is built, so the view has its
        // presenter before any request goes out.
        view.setPresenter(this);
    }

    @Override
    public void loadPayConfig(Activity activity, String type, final String verId, PaymentInfo payInfo) {
        RemoteApi.getInstance().getPayConfigs("" + AppConfig.appId, AppConfig.appKey, RequestParams.orderParams(payInfo, null))
                .subscribe(new Reply<List<PayConfig>>() {
                    @Override
                    void onReply(ApiResponse<List<PayConfig>> response) {
                        // Only a successful reply with at least one pay way loads the list. A
                        // refusal, a null list or an empty list all show the empty tips; for
                        // example, a success with [] shows its message.
                        if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                            view.onPayConfigsLoaded(verId, response.getData());
                        } else {
                            view.showEmptyTips(response.getMessage());
                        }
                    }

                    // Overrides the default so that a network failure here closes the screen
                    // through onPayError instead of leaving it open.
                    @Override
                    void onFailure(String message) {
                        view.onPayError(message);
                    }
                });
    }

    @Override
    public void loadBalance(PaymentInfo payInfo, String type) {
        RemoteApi.getInstance().getBalance("" + AppConfig.appId, AppConfig.appKey, RequestParams.orderParams(payInfo, null))
                .subscribe(new Reply<Balance>() {
                    @Override
                    void onReply(ApiResponse<Balance> response) {
                        // A refused balance is dropped without telling the view. Only network
                        // failures reach it, through onPayFailed.
                        if (response.isSuccess()) {
                            view.onBalanceLoaded(response.getData());
                        }
                    }
                });
    }

    @Override
    public void loadCoupons(Activity activity, PaymentInfo payInfo) {
        RemoteApi.getInstance().getCoupons("" + AppConfig.appId, AppConfig.appKey, RequestParams.orderParams(payInfo, null))
                .subscribe(new Reply<CouponList>() {
                    @Override
                    void onReply(ApiResponse<CouponList> response) {
                        // Always answers the view. A refusal passes a null list, and the server's
                        // message serves as tips either way.
                        view.onCouponsLoaded(response.isSuccess() ? response.getData() : null, response.getMessage());
                    }
                });
    }

    @Override
    public void pay(PayConfig config, PaymentInfo payInfo) {
        RemoteApi.getInstance().createOrder("" + AppConfig.appId, AppConfig.appKey, RequestParams.orderParams(payInfo, config))
                .subscribe(new Reply<WxPayInfo>() {
                    @Override
                    void onReply(ApiResponse<WxPayInfo> response) {
                        int code = response.getCode();
                        if (response.isSuccess()) {
                            view.onWxPayInfo(response.getData());
                        } else if (code == 3 || code == 4 || code == 5) {
                            view.onPayFailed(response.getMessage());
                            view.showGreenPlayDialog(code);
                        } else {
                            view.onOrderError(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Requests still go out after this, but Reply's null checks drop their replies and
        // failures.
        view = null;
    }

    /**
     * A reply for the view while it is there; a failed request reaches onFailure.
     */
    private abstract class Reply<T> extends ApiSubscriber<T> {
        Reply() {
            super(AppConfig.appKey, AppConfig.EncryptToken);
        }

        abstract void onReply(ApiResponse<T> response);

        /**
         * Called only from onError after its null check, so view is present here.
         */
        void onFailure(String message) {
            view.onPayFailed(message);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // The error is logged even when the view is gone; only the message to the screen is
            // skipped.
            Logger.error(e);
            if (view != null) {
                onFailure("网络错误！请重试");
            }
        }

        @Override
        public void onNext(ApiResponse<T> response) {
            if (view != null) {
                onReply(response);
            }
        }
    }
}
