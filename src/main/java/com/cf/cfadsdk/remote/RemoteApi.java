/*
 * Wraps one Retrofit-created ApiService in a lazily built singleton and turns a function name, an
 * operation, an optional token and a parameter map into a request call. Each public method builds
 * a string map body through the inherited requestData and hands it to the ApiService method of the
 * same name. The URL comes from ApiManager, looked up by an index that differs per method. Calls
 * come back as ApiCall objects, so the caller decides when and how to run them.
 */
package com.cf.cfadsdk.remote;

import com.cf.cfadsdk.remote.c.ApiService;
import com.cf.cfadsdk.remote.retrofit.ApiCall;
import com.cf.cfadsdk.remote.retrofit.RetrofitProvider;
import com.cf.cfadsdk.remote.retrofit.bean.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class RemoteApi extends BaseRemoteRequest {
    /**
     * Shared instance, created on the first getInstance call.
     */
    static RemoteApi instance;//单例模式
    ApiService service;

    private RemoteApi() {
        this.service = null;
        // The service is created once here, so every request from this class goes through the
        // Retrofit instance for RetrofitProvider.TYPE_DEFAULT.
        service = RetrofitProvider.getInstance().getRetrofit(RetrofitProvider.TYPE_DEFAULT).create(ApiService.class);//默认的base url为1

    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * racing threads from both constructing one.
     */
    public static RemoteApi getInstance() {
        if (instance == null) {
            synchronized (RemoteApi.class) {
                if (instance == null) {
                    instance = new RemoteApi();
                }
            }
        }
        return instance;
    }


    /**
     * 有Token的post请求
     */
    public ApiCall<ApiResponse> postAuthorized(String func, String op, String token, HashMap<String, Object> data) {
        // Passes the caller's token with flag 0 and uses ApiManager URL index 3. The sibling
        // methods use indexes 1 to 7, one per method, so a new verb needs an index of its own.
        Map<String, String> body = requestData(token, 0, func, op, data);
        return service.postAuthorized(ApiManager.getInstance().getUrl(3), body);
    }

    /**
     * 无token的post请求
     */
    public ApiCall<ApiResponse> postPublic(String func, String op, HashMap<String, Object> data) {
        // No token is passed here, and unlike getPublic the flag is 1.
        Map<String, String> body = requestData(null, 1, func, op, data);
        return service.postPublic(ApiManager.getInstance().getUrl(1), body);
    }

    /**
     * 有token的get请求
     */
    public ApiCall<ApiResponse> getAuthorized(String func, String op, String token, HashMap<String, Object> data) {
        Map<String, String> body = requestData(token, 0, func, op, data);
        return service.getAuthorized(ApiManager.getInstance().getUrl(4), body);
    }

    /**
     * 无token的get请求
     */
    public ApiCall<ApiResponse> getPublic(String func, String op, HashMap<String, Object> data) {
        Map<String, String> body = requestData(null, 0, func, op, data);
        return service.getPublic(ApiManager.getInstance().getUrl(2), body);
    }

    /**
     * 有token的put请求
     */
    public ApiCall<ApiResponse> putAuthorized(String func, String op, String token, HashMap<String, Object> data) {
        Map<String, String> body = requestData(token, 1, func, op, data);
        return service.putAuthorized(ApiManager.getInstance().getUrl(5), body);
    }

    /**
     * 有token的delete请求
     */
    public ApiCall<ApiResponse> deleteAuthorized(String func, String op, String token, HashMap<String, Object> data) {
        Map<String, String> body = requestData(token, 1, func, op, data);
        return service.deleteAuthorized(ApiManager.getInstance().getUrl(6), body);
    }

    /**
     * 有token的patch请求
     */
    public ApiCall<ApiResponse> patchAuthorized(String func, String op, String token, HashMap<String, Object> data) {
        Map<String, String> body = requestData(token, 0, func, op, data);
        return service.patchAuthorized(ApiManager.getInstance().getUrl(7), body);
    }


}
