/*
 * Subscribes to the server's login check. On a successful reply it runs the waiting
 * UserCheckCallback, so the pay can go on.
 */
package com.ralveto.module.pay.checkout;

import com.ralveto.module.UserCheckCallback;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.utils.Logger;

/**
 * The server's check of the login before pay.
 */
class LoginCheckCallback extends ApiSubscriber<String> {
    final PayFragment payFragment;
    final UserCheckCallback callback;

    LoginCheckCallback(PayFragment payfragment, String appKey, String token, UserCheckCallback callback) {
        super(appKey, token);
        payFragment = payfragment;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
        payFragment.toast("网络错误！请重试");
    }

    @Override
    public void onNext(ApiResponse<String> response) {
        // A refusal shows the server's own message, and the pay stops. toast may be called from
        // the reply's thread, since BaseFragment switches to the UI thread.
        if (response.isSuccess()) {
            callback.onPassed();
        } else {
            payFragment.toast(response.getMessage());
        }
    }
}
