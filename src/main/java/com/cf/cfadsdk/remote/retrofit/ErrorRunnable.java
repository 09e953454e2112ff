/*
 * Delivers a Throwable to the callback's onError on the callback executor;
 * RetrofitCall.dispatchError creates it, and exceptions thrown by onError are printed, not
 * rethrown.
 */
package com.cf.cfadsdk.remote.retrofit;

class ErrorRunnable implements Runnable {
    final RetrofitCall owner;
    final ApiCallback callback;
    final Throwable t;

    ErrorRunnable(RetrofitCall owner, ApiCallback callback, Throwable t) {
        this.owner = owner;
        this.callback = callback;
        this.t = t;
    }

    @Override
    public void run() {
        try {
            callback.onError(t);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
