/*
 * Handles a transport-level failure on the callback executor: it calls ApiManager's advanceRetry,
 * reports the error, then calls onCompleted, printing any exception thrown along the way.
 */
package com.cf.cfadsdk.remote.retrofit;

import com.cf.cfadsdk.remote.ApiManager;
import com.cf.cfadsdk.utils.SjLog;

import java.io.IOException;

class FailureRunnable implements Runnable {
    final ResponseCallback parent;
    final Throwable t;

    FailureRunnable(ResponseCallback parent, Throwable t) {
        this.parent = parent;
        this.t = t;
    }

    @Override
    public void run() {
        try {
            SjLog.v("--------------->ApiManager refresh onFailure");
            ApiManager.getInstance().advanceRetry();
            // An IOException goes only to networkError, so onError is not called for it.
            if (t instanceof IOException) {
                parent.callback.networkError((IOException) t);
            } else {
                parent.callback.onError(t);
            }
            parent.callback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
