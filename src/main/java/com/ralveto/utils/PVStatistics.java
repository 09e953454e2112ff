package com.ralveto.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;

/**
 * Reports what the user saw (dialogs, pages) to the SDK server. The user centre's pages call it as
 * the JavaScript object PVStatistics.
 */
public class PVStatistics {
    private static PVStatistics instance;

    public static synchronized PVStatistics getInstance(Context context) {
        if (instance == null) {
            instance = new PVStatistics();
        }
        return instance;
    }

    @JavascriptInterface
    public void push(String event) {
        pushWithUrl(event, null);
    }

    @JavascriptInterface
    public void pushWithUrl(String event, String url) {
        RemoteApi.getInstance().pushEvent("" + AppConfig.appId, AppConfig.appKey, RequestParams.eventParams(event, url))
                .subscribe(new ApiSubscriber<String>(AppConfig.appKey, AppConfig.EncryptToken) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                    }

                    @Override
                    public void onNext(ApiResponse<String> response) {
                        Logger.verbose("pv " + response);
                    }
                });
    }
}
