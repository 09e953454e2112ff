package com.ralveto.remote;

import com.ralveto.remote.api.ApiCall;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Every request of the SDK is a form POST to a path under the server's base URL.
 */
interface ApiService {
    @FormUrlEncoded
    @POST
    ApiCall<Object> post(@Url String path, @FieldMap Map<String, String> fields);
}
