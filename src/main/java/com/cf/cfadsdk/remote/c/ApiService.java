/*
 * Retrofit interface for the server calls: each method takes a full URL through @Url and a string
 * map, sent as form fields for POST, PUT, DELETE and PATCH and as query parameters for GET, and
 * every call returns an ApiCall of ApiResponse.
 */
package com.cf.cfadsdk.remote.c;

import com.cf.cfadsdk.remote.retrofit.ApiCall;
import com.cf.cfadsdk.remote.retrofit.bean.ApiResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The SDK server's calls; RemoteApi gives each its URL (ApiManager) and its signed body.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> postAuthorized(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> postPublic(@Url String url, @FieldMap Map<String, String> body);

    @GET
    ApiCall<ApiResponse> getAuthorized(@Url String url, @QueryMap Map<String, String> body);

    @GET
    ApiCall<ApiResponse> getPublic(@Url String url, @QueryMap Map<String, String> body);

    @FormUrlEncoded
    @PUT
    ApiCall<ApiResponse> putAuthorized(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    ApiCall<ApiResponse> deleteAuthorized(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @PATCH
    ApiCall<ApiResponse> patchAuthorized(@Url String url, @FieldMap Map<String, String> body);
}
