package com.ralveto.module.pay.checkout;

import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.utils.Logger;

/**
 * The reply to the report that the real-name dialog was shown before pay; nothing follows from it.
 */
class RealNameReportCallback extends ApiSubscriber<String> {
    final PayFragment payFragment;

    RealNameReportCallback(PayFragment payfragment, String appKey, String token) {
        super(appKey, token);
        payFragment = payfragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }

    @Override
    public void onNext(ApiResponse<String> response) {
        Logger.info(response.toString());
    }
}
