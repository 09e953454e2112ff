/*
 * Supplies an ExecutorCallAdapter for service methods whose return type is a parameterized
 * ApiCall, pairing its type argument with the Retrofit instance's callback executor so every
 * callback runs through that executor.
 */
package com.cf.cfadsdk.remote.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 自定义CallAdapter
 */

final class ExecutorCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // If the raw type isn't ApiCall, then return null
        if (getRawType(returnType) != ApiCall.class) {
            // Returning null lets Retrofit try its other registered adapter factories.
            return null;
        }
        // Check ApiCall is parameterized
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("MyCall must have generic type (e.g., MyCall<ResponseBody>)");
        }

        // For ApiCall<? extends Foo> this yields Foo.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Executor executor = retrofit.callbackExecutor();

        return new ExecutorCallAdapter(responseType, executor);
    }
}
