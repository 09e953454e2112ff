package com.ralveto.remote.subscriber;

import com.ralveto.remote.subscriber.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hears one request's outcome on the main thread. Every reply of the server reaches onNext, and the
 * callers test isSuccess themselves; HTTP and network failures reach clientError, serverError or
 * networkError, which go on to onError unless overridden. onCompleted always comes last.
 * The reply's data is read as the type argument of the subclass.
 */
public abstract class ApiSubscriber<T> {
    private final String appKey;
    private final String token;
    private final Type type;

    public ApiSubscriber(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        this.type = parameterizedType.getActualTypeArguments()[0];
    }

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    public abstract void onNext(ApiResponse<T> response);

    /**
     * A 4xx answer.
     */
    public void clientError(Response<?> response) {
        onError(new HttpException(response));
    }

    /**
     * A 5xx answer.
     */
    public void serverError(Response<?> response) {
        onError(new HttpException(response));
    }

    /**
     * The server could not be reached or the connection broke.
     */
    public void networkError(IOException e) {
        onError(e);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public Type getType() {
        return type;
    }
}
