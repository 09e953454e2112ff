/*
 * Shows a non-cancelable privacy-policy dialog whose body is a WebView loading
 * AppConfig.PRIVACY_NEW, with accept and reject buttons wired to this dialog's onClick. The caller
 * supplies a Callback before showing. Reject dismisses and then reports onFail, while accept
 * reports onSucceed and then dismisses. For a logged-in user, acceptance is recorded in a per-user
 * preferences file so the policy flag is cleared.
 */
package com.ralveto.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ralveto.config.AppConfig;
import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;

public class PrivateDialog extends Dialog implements View.OnClickListener {

    WebView webView;

    Button ok;
    Button reject;

    Callback callback;
    Activity activity;


    public PrivateDialog(Activity activity) {
        super(activity, MResources.resourceId(activity, "Sj_MyDialog", "style"));
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // View ids are resolved by name at run time through MResources, so these branches match
        // only if the layout defines btn_reject and btn_ok.
        if (id == MResources.getId(getContext(), "btn_reject")) {
            dismiss();
            if (callback != null) {
                callback.onFail();
            }
        } else if (id == MResources.getId(getContext(), "btn_ok")) {
            if (callback != null) {
                callback.onSucceed();
            }
            dismiss();

            //如果已登录，添加已读隐私政策字段
            if (UserManager.getInstance().isLogin(UserManager.getInstance().getCurrentUser())) {
                // The file name is the uid plus "_record", e.g. uid 1024 gives "1024_record", so
                // each account keeps its own flag.
                SharedPreferences preferences = this.activity.getSharedPreferences(UserManager.getInstance().getCurrentUser().uid + "_record", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("is_show_private", false).apply();
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_dialog_private"), null);

        webView = view.findViewById(MResources.getId(getContext(), "wv_content"));
        // 适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new PrivateWebViewClient(this));

        // Back presses and outside touches cannot close it, so the dialog ends only through its
        // buttons.
        this.setCancelable(false);

        ok = view.findViewById(MResources.getId(getContext(), "btn_ok"));
        reject = view.findViewById(MResources.getId(getContext(), "btn_reject"));

        ok.setOnClickListener(this);
        reject.setOnClickListener(this);

        if (!TextUtils.isEmpty(AppConfig.PRIVACY_NEW)) {
            webView.loadUrl(AppConfig.PRIVACY_NEW);
        }

        // The reject button shows only when showDisagree is exactly the string "1"; any other
        // value, including null, hides it.
        if ("1".equals(AppConfig.privacyItemsDao.showDisagree)) {
            reject.setVisibility(View.VISIBLE);
        } else {
            reject.setVisibility(View.GONE);
        }
        setContentView(view);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * Only usable after onCreate has run, because reject is assigned there.
     */
    public void setRejectVisible(boolean visible) {
        reject.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface Callback {

        /**
         * 失败啦
         */
        void onFail();

        /**
         * 成功暗号
         */
        void onSucceed();
    }
}
