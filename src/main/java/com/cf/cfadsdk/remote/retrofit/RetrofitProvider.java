/*
 * Process-wide holder of two lazily built Retrofit instances, selected by a type key and cached
 * after first use. The default instance uses SjGsonConverterFactory and
 * ExecutorCallAdapterFactory, so its services can return ApiCall; the client instance uses its own
 * OkHttp client with stock Gson and no custom adapter.
 */
package com.cf.cfadsdk.remote.retrofit;

import android.util.SparseArray;

import com.cf.cfadsdk.remote.retrofit.converter.SjGsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_CLIENT = 2;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built provider.
     */
    private static volatile RetrofitProvider instance;

    private SparseArray<Retrofit> retrofitCache = new SparseArray<>(2);


    public static RetrofitProvider getInstance() {
        if (instance == null) {
            synchronized (RetrofitProvider.class) {
                if (instance == null) {
                    instance = new RetrofitProvider();
                }
            }
        }
        return instance;
    }

    private Retrofit createDefaultRetrofit() {
        return new Retrofit.Builder()
                .baseUrl("http://api.sdk.example")
                .addConverterFactory(SjGsonConverterFactory.create())
                .addCallAdapterFactory(new ExecutorCallAdapterFactory())
                .build();
    }

    private Retrofit createClientRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient = builder.build();
        return new Retrofit.Builder()
                .baseUrl("http://api.sdk.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads asking for the same key share one instance. An unknown key falls
     * to the default branch and is cached under that key, e.g. type 7 builds a second default
     * Retrofit separate from type 1.
     */
    public synchronized Retrofit getRetrofit(int type) {
        Retrofit client = retrofitCache.get(type);
        if (client != null) {
            return client;
        }
        switch (type) {
            case TYPE_DEFAULT:
            default:
                client = createDefaultRetrofit();
                break;
            case TYPE_CLIENT:
                client = createClientRetrofit();
                break;
        }
        retrofitCache.put(type, client);
        return client;
    }

}
