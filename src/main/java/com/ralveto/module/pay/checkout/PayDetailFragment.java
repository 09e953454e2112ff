/*
 * Shows a pay way's page in a WebView. newInstance stores the pay way and the order as arguments,
 * and BaseFragment.onCreate reads the order back. onCreateView makes the WebView.
 * onActivityCreated runs after it, sends the create-order request, and loads the returned pay URL
 * into that view.
 */
package com.ralveto.module.pay.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseFragment;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.utils.Logger;
import com.ralveto.wight.GreenPlayDialog;

/**
 * The web cashier: creates the order for the chosen pay way and shows the server's page for it.
 * A minor's order that the server refuses (3, 4, 5) shows its GreenPlayDialog.
 */
public class PayDetailFragment extends BaseFragment {
    private WebView webView;

    public static PayDetailFragment newInstance(PayConfig config, PaymentInfo payInfo) {
        Bundle args = new Bundle();
        // The pay way is stored under its own key and read back in onActivityCreated. The order
        // goes under PAY_INFO, so the base class picks it up.
        args.putSerializable("payConfig", config);
        args.putSerializable(PAY_INFO, payInfo);
        PayDetailFragment fragment = new PayDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // Enables JavaScript for the server's page. Setting a plain WebViewClient makes the view
        // load followed links itself rather than hand them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PayConfig config = (PayConfig) getArguments().getSerializable("payConfig");
        // The order is sent with this pay way each time onActivityCreated runs for this fragment.
        // The int app id becomes a string by concatenation.
        RemoteApi.getInstance().createOrder("" + AppConfig.appId, AppConfig.appKey, RequestParams.orderParams(payInfo, config))
                .subscribe(new ApiSubscriber<WxPayInfo>(AppConfig.appKey, AppConfig.EncryptToken) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                        toast("网络错误！请重试");
                    }

                    @Override
                    public void onNext(ApiResponse<WxPayInfo> response) {
                        // The code is read before the success test, so refusals 3, 4 and 5 open
                        // the dialog. Any other refusal shows the server's message.
                        int code = response.getCode();
                        if (response.isSuccess()) {
                            webView.loadUrl(response.getData().getPayUrl());
                        } else if (code == 3 || code == 4 || code == 5) {
                            new GreenPlayDialog(activity).show(code);
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }
}
