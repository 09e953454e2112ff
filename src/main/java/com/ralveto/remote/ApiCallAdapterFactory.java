package com.ralveto.remote;

import com.ralveto.remote.api.ApiCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Turns Retrofit's call into the ApiCall the callers subscribe to, delivering on Retrofit's
 * callback executor. The body stays raw: ApiCall reads it as the subscriber's type.
 */
final class ApiCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ApiCall.class) {
            return null;
        }
        final Executor executor = retrofit.callbackExecutor();
        return new CallAdapter<ResponseBody, ApiCall<?>>() {
            @Override
            public Type responseType() {
                return ResponseBody.class;
            }

            @Override
            public ApiCall<?> adapt(Call<ResponseBody> call) {
                return new ApiCall<>(call, executor);
            }
        };
    }
}
