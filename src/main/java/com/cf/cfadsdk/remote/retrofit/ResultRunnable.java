/*
 * Delivers a decoded BaseData on the callback executor; the HTTP code is only logged, and an
 * exception thrown by onNext is passed to onError.
 */
package com.cf.cfadsdk.remote.retrofit;

import android.util.Log;

import com.cf.cfadsdk.remote.retrofit.bean.BaseData;

class ResultRunnable implements Runnable {
    final RetrofitCall owner;
    final int code;
    final BaseData data;
    final ApiCallback callback;

    ResultRunnable(RetrofitCall owner, int code, BaseData data, ApiCallback callback) {
        this.owner = owner;
        this.code = code;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Log.i("dd", "MyCallAdapter code is " + code);

            // Null data, e.g. when Gson parses the body null, goes to onError instead of onNext.
            if (data.getData() != null) {
                callback.onNext(data);
            } else {
                callback.onError(new Exception("can not get data"));
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
