/*
 * Handles the red-bag API response. The returned URL is stored in AppConfig.pUrl. When it is not
 * empty, a "get_redbagdialog_display" statistics event is pushed and WebDialogActivity starts with
 * the URL under the "linkUrl" extra. Completion does nothing, and errors are only logged.
 */
package com.ralveto.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralveto.component.WebDialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.bean.RedBagInfo;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.Logger;

final class RedBagSubscriber extends ApiSubscriber<RedBagInfo> {
    final Context context;

    RedBagSubscriber(String appKey, String encryptToken, Context context) {
        super(appKey, encryptToken);
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.log(e.getMessage());

    }

    @Override
    public void onNext(ApiResponse<RedBagInfo> info) {
        Logger.dump(info);

        if (info.getData() != null) {
            // The URL is stored before the empty check, so a null or empty URL also overwrites
            // AppConfig.pUrl.
            AppConfig.pUrl = info.getData().getUrl();
            if (!TextUtils.isEmpty(info.getData().getUrl())) {
                PVStatistics.getInstance(context).push("get_redbagdialog_display");
                Intent intent = new Intent(context, WebDialogActivity.class);
                intent.putExtra("linkUrl", info.getData().getUrl());
                context.startActivity(intent);
            }
        }
    }
}
