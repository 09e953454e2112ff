/*
 * Receives the init request's outcome for InitHelper and routes it. A response goes to
 * handleResponse first, and then the ad SDK is started if ads are enabled and the data carries ad
 * platform data. Network and server errors open the helper's retry dialog. Client errors only show
 * a toast with the HTTP code. onCompleted dismisses the loading dialog, while onError only logs.
 */
package com.ralveto.module.init;

import android.content.Context;
import android.widget.Toast;

import com.cf.cfadsdk.bean.CfAdConfig;
import com.cf.cfadsdk.common.CfAd;
import com.cf.cfadsdk.remote.bean.InitDao;
import com.cf.cfadsdk.remote.bean.ToponData;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.utils.Logger;

import java.io.IOException;

import retrofit2.Response;

class InitCallback extends ApiSubscriber<InitDao> {

    final InitHelper helper;
    final Context context;
    /**
     * True only when requestAdConfig found at least one ad id in the local ad config.
     */
    final boolean adEnabled;
    final int appId;
    final String adKey;
    final CfAdConfig adConfig;

    InitCallback(InitHelper helper, String appKey, String token, final Context context,boolean adEnabled,int appId,String adKey, CfAdConfig adConfig) {
        super(appKey, token);
        this.helper = helper;
        this.context = context;
        this.adEnabled = adEnabled;
        this.appId = appId;
        this.adKey = adKey;
        this.adConfig = adConfig;
    }

    @Override
    public void clientError(Response<?> response) {
        Toast.makeText(context, "请检查网络:" + response.code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void networkError(IOException e) {
        super.networkError(e);
        helper.showErrorDialog(e.getMessage());
    }

    @Override
    public void onCompleted() {
        helper.hideLoading();
        Logger.print("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.print(e);
    }

    @Override
    public void onNext(ApiResponse<InitDao> response) {
        // Runs before the ad SDK init, so the data is already cached and the listener told; a null
        // body ends in the listener's fail there.
        helper.handleResponse(response);

        InitDao initResult = response.getData();

        ToponData topOnData = initResult == null ? null : initResult.topOnData;
        if (adEnabled && topOnData != null){
            CfAd.getInstance().initOuter(context,""+appId,adKey,topOnData.toponAppId,topOnData.toponKey,adConfig.adids,topOnData.ids, AppConfig.oaId);
        }
    }

    @Override
    public void serverError(Response<?> response) {
        super.serverError(response);
        helper.showErrorDialog("服务器异常:" + response.code());
    }
}
