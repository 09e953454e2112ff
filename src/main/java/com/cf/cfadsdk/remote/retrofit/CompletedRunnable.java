/*
 * Runs a callback's onCompleted on the callback executor; RetrofitCall posts it last in
 * dispatchResponse, and any exception is only printed.
 */
package com.cf.cfadsdk.remote.retrofit;

class CompletedRunnable implements Runnable {
    final RetrofitCall owner;
    final ApiCallback callback;

    CompletedRunnable(RetrofitCall owner, ApiCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
