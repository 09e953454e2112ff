/*
 * Turns any @Body value into a JSON request body, using its own default Gson.
 */
package com.cf.cfadsdk.remote.retrofit.converter;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Writes a @Body parameter as JSON.
 */
public class SjRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    @Override
    public RequestBody convert(T value) {
        // Gson writes a null value as the text null.
        return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
    }
}
