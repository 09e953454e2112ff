/*
 * Plugs into Retrofit as its converter factory: request bodies are written as JSON by
 * SjRequestBodyConverter, and response bodies go to SjResponseBodyConverter together with a Gson
 * type adapter for the service method's declared return type. String conversion is left to the
 * base Converter.Factory.
 */
package com.cf.cfadsdk.remote.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SjGsonConverterFactory<T> extends Converter.Factory {

    private final Gson gson;
    private String cache = null;

    /**
     * Private, so instances come only from create or createWithGson; a null Gson fails here when
     * the factory is built rather than at the first response.
     */
    private  SjGsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static SjGsonConverterFactory create() {
        return createWithGson(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static SjGsonConverterFactory createWithGson(Gson gson) {
        return new SjGsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The type and annotations are ignored: every body gets a new converter that uses its own
        // Gson, not the one given to this factory.
        return new SjRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type));//获取gson自动处理的适配器
        return new SjResponseBodyConverter<>(gson, adapter);
    }


    @Override
    public Converter<?, String> stringConverter(Type type,
                                                Annotation[] annotations, Retrofit retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }

}
