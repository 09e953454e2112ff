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

/**
 * Subscriber for the init request; each outcome is routed back into InitHelper.
 */
class InitCallback extends ApiSubscriber<InitDao> {

    final InitHelper outer;
    final Context context;
    final boolean adEnabled;
    final int adPosition;
    final String adKey;
    final CfAdConfig adConfig;

    /**
     * adPosition receives the appId passed in by InitHelper.
     */
    InitCallback(InitHelper outer, String tag, String data, final Context context,boolean adEnabled,int adPosition,String adKey, CfAdConfig adConfig) {
        super(tag, data);
        this.outer = outer;
        this.context = context;
        this.adEnabled = adEnabled;
        this.adPosition = adPosition;
        this.adKey = adKey;
        this.adConfig = adConfig;
    }

    @Override
    public void clientError(Response<?> r) {
        // Only a toast: no retry dialog, and the loading dialog is not hidden here.
        int code = r.code();
        Toast.makeText(context, "请检查网络:" + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void networkError(IOException e) {
        super.networkError(e);
        outer.showErrorDialog(e.getMessage());
    }

    @Override
    public void onCompleted() {
        outer.hideLoading();
        Logger.print("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.print(e);
    }

    @Override
    public void onNext(ApiResponse<InitDao> stringApiResponse) {
        // Handled before the ad SDK starts. The ad SDK starts only when local ad ids existed and
        // the server returned topOnData.
        outer.handleResponse(stringApiResponse);

        InitDao initResult = stringApiResponse.getData();

        ToponData topOnData = initResult == null ? null : initResult.topOnData;
        if (adEnabled && topOnData != null){
            CfAd.getInstance().initOuter(context,""+adPosition,adKey,topOnData.toponAppId,topOnData.toponKey,adConfig.adids,topOnData.ids, AppConfig.oaId);
        }
    }

    @Override
    public void serverError(Response<?> r) {
        super.serverError(r);
        int code = r.code();
        // Server errors offer the same retry dialog as network errors.
        outer.showErrorDialog("服务器异常:" + code);
    }
}
