/*
 * Retrofit Callback for the wrapped call: a failure becomes a FailureRunnable posted to the
 * owner's callback executor, while a response goes straight to the owner's dispatchResponse, which
 * does its own posting.
 */
package com.cf.cfadsdk.remote.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback {
    final ApiCallback callback;
    final RetrofitCall owner;

    ResponseCallback(RetrofitCall owner, ApiCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (callback == null)
            return;
        //回调到callbackExecutor处理
        owner.callbackExecutor.execute(new FailureRunnable(this, t));
    }

    @Override
    public void onResponse(Call call, Response response) {
        owner.dispatchResponse(callback, response);
    }
}
