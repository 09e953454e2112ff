/*
 * Routes an HTTP response that had no body to the ApiCallback hook for its status class, then
 * calls ApiManager's advanceRetry.
 */
package com.cf.cfadsdk.remote.retrofit;

import com.cf.cfadsdk.remote.ApiManager;
import com.cf.cfadsdk.utils.SjLog;

import retrofit2.Response;

class HttpErrorRunnable implements Runnable {
    final RetrofitCall owner;
    final Response response;
    final ApiCallback callback;

    HttpErrorRunnable(RetrofitCall owner, Response response, ApiCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void run() {
        int code = response.code();

        // 401 is checked first because it also lies in the 4xx range; codes outside 4xx and 5xx,
        // such as 302 or 204, reach no hook.
        if (code == 401) {
            callback.unauthenticated(response);
        } else if (code >= 400 && code < 500) {
            callback.clientError(response);
        } else if (code >= 500 && code < 600) {
            callback.serverError(response);
        }
        if (code != 302) {
            SjLog.v("--------------->ApiManager refresh run");
            ApiManager.getInstance().advanceRetry();
        }
    }
}
