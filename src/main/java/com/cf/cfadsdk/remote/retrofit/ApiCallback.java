/*
 * Base callback for ApiCall requests: subclasses get parsed data in onNext, failures in onError
 * and a final onCompleted, while the HTTP-status and network hooks default to a log line or
 * nothing. The app key and token feed RetrofitCall's payload decryption.
 */
package com.cf.cfadsdk.remote.retrofit;

import com.cf.cfadsdk.remote.retrofit.bean.BaseData;
import com.cf.cfadsdk.utils.SjLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ApiCallback 回调类型
 */

public abstract class ApiCallback<T> {
    private String appkey;
    private Type type;
    private String token;

    public ApiCallback(String appkey, String token) {
        this.appkey = appkey;
        this.token = token;
        // Needs a direct subclass with a concrete type argument, e.g. new
        // ApiCallback<List<Foo>>(k, t){} yields List<Foo>, the type Gson later parses into.
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onNext(final BaseData<T> response);

    public abstract void onCompleted();

    public abstract void onError(Throwable throwable);

    public void unauthenticated(final retrofit2.Response<?> response) {
        SjLog.i("身份认证异常");
    }

    public void clientError(retrofit2.Response<?> response) {
    }

    public void serverError(retrofit2.Response<?> response) {
    }

    public void networkError(IOException e) {
    }


    public String getAppkey() {
        return appkey;
    }

    public String getToken() {
        return token;
    }

    public Type getType() {
        return type;
    }
}
