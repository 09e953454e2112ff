/*
 * Passes a BaseData to onNext on the callback executor; RetrofitCall uses it when the server's
 * result flag is false. Exceptions are not caught here.
 */
package com.cf.cfadsdk.remote.retrofit;

import com.cf.cfadsdk.remote.retrofit.bean.BaseData;

class NextRunnable implements Runnable {
    final RetrofitCall owner;
    final ApiCallback callback;
    final BaseData data;

    NextRunnable(RetrofitCall owner, ApiCallback callback, BaseData data) {
        this.owner = owner;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        callback.onNext(data);
    }
}
