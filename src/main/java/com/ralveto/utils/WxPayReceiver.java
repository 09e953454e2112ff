package com.ralveto.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralveto.remote.bean.WxPayInfo;

/**
 * A web (H5) WeChat payment: startPay opens the order's payment page outside the app, and the pay
 * screen asks isPayFinished when the user is back. The listener hears when nothing can open it.
 */
public class WxPayReceiver {
    private final Context context;
    private final PayListener listener;
    private WxPayInfo started;

    public interface PayListener {
        void onPayFailed(String message);
    }

    public WxPayReceiver(Context context, PayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startPay(WxPayInfo info) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getPayUrl())));
            started = info;
        } catch (ActivityNotFoundException e) {
            listener.onPayFailed("无法打开支付页面");
        }
    }

    public boolean isPayFinished(WxPayInfo info) {
        return info == started;
    }
}
