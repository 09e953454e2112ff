/*
 * Full-screen dialog that loads a web page picked by type: 1 loads the agreement URL and 2 loads
 * the privacy URL. Any other type leaves mUrl null, so the web view is asked to load null.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.MResources;

public class AgreementandPricyDialog extends Dialog implements View.OnClickListener {
    private String mUrl = null;
    private Context mContext;
    public AgreementandPricyDialog(Context context, int type) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mContext = context;
        switch (type) {
            case 1:
                mUrl = AppConfig.AGREEMENT;
                break;
            case 2:
                mUrl = AppConfig.PRIVACY;
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView because it looks up views; the wide viewport and overview mode
     * settings fit the page to the screen width.
     */
    public void init(){
        Button btn_back = findViewById(MResources.getId(getContext(), "btn_back"));
        btn_back.getPaint().setFakeBoldText(true);
        btn_back.setOnClickListener(this);
        WebView wvView = findViewById(MResources.getId(getContext(), "wv_privacy_and_pgreement"));
        wvView.setBackgroundColor(Color.TRANSPARENT);
        wvView.getSettings().setUseWideViewPort(true);
        wvView.getSettings().setLoadWithOverviewMode(true);
        wvView.loadUrl(mUrl);
    }
    /**
     * Only the back button registers this listener, so any click closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(getContext(), "sjdialog_web2"));
        init();

    }
}
