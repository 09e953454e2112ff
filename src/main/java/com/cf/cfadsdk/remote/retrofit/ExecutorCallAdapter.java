/*
 * Adapts each Retrofit Call into a RetrofitCall, so service methods declared to return ApiCall get
 * decryption and executor dispatch. responseType is the ApiCall type argument, telling Retrofit
 * which type the converter must produce.
 */
package com.cf.cfadsdk.remote.retrofit;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * 返回callAdapter
 */

final class ExecutorCallAdapter implements CallAdapter {
    private final Type type;
    private final Executor callbackExecutor;

    ExecutorCallAdapter(Type type, Executor callbackExecutor) {
        this.type = type;
        this.callbackExecutor = callbackExecutor;
    }


    @Override
    public Type responseType() {
        return type;
    }


    public <R> ApiCall<R> adaptCall(Call<R> call) {
        return new RetrofitCall<>(call, callbackExecutor);
    }

    @Override
    public Object adapt(Call call) {
        return adaptCall(call);
    }
}
