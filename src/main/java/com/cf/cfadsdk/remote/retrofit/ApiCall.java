/*
 * Call handle that can be cancelled, enqueued with an ApiCallback, or copied.
 */
package com.cf.cfadsdk.remote.retrofit;

public interface ApiCall<T> {
    void cancel();

    <R> void enqueue(ApiCallback<R> callback);

    ApiCall<T> copy();

}
