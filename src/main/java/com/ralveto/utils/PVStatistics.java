/*
 * Reports page-view events to the SDK server. The JavaScript-facing push and pushWithUrl build the
 * event's parameters and pass them to report, which sends them through RemoteApi.pushEvent with
 * the app's id and key and only logs the reply or the error. The single instance is created on
 * first request.
 */
package com.ralveto.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;

import java.util.Map;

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
        report(RequestParams.eventParams(event, url));
    }

    /**
     * Reports an event (params' "event") with its data.
     */
    public static void report(Map<String, String> params) {
        // The numeric app id becomes a string by concatenation with ""; failures reach onError and
        // are only logged, so callers never see them.
        RemoteApi.getInstance().pushEvent("" + AppConfig.appId, AppConfig.appKey, params)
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
