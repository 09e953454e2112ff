/*
 * Update prompt dialog that shows release notes in a WebView and hands button presses to an
 * UpdataListener. The layout is inflated in the constructor and bound in onCreate. onCreate also
 * reads the options set through setFinishTips, setHideClose and setUpdate, so those must be called
 * before the dialog is first shown. A forced update hides the later button, and the title opens
 * the support screen through UpdataKefuListener.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.utils.MResources;
import com.ralveto.utils.UrlUtils;

public class UpdataDialog extends Dialog implements View.OnClickListener {
    //是否强制执行更新
    private boolean forceUpdate;
    private String mText;
    private boolean hideClose;
    private WebView webview;
    private UpdataListener mListener;
    private LinearLayout bg;
    private Button laterButton;
    private Button updateButton;
    private TextView tvTitle;
    private TextView tvFinishTips;
    private TextView tvInstallTips;
    private ImageView ivClose;
    private String finishTips;

    private String packageSizeTips;
    private View mView;
    Context mContext;


    public UpdataDialog(Context context, int theme, String text, boolean forceUpdate, UpdataListener listener) {
        super(context, theme);
        this.mContext = context;
        this.mText = text;
        this.mListener = listener;
        this.forceUpdate = forceUpdate;
        mView = LayoutInflater.from(context).inflate(MResources.resourceId(mContext, "sjdialog_update", "layout"), null);
    }

    @Override
    public void onClick(View v) {
        // The later button fires onCancle and then onLater, and the close icon fires only
        // onCancle. None of the branches dismiss the dialog themselves.
        if (v.getId() == MResources.resourceId(mContext, "button_updata", "id")) {
            if (mListener != null) {
                mListener.onUpdate(mContext, v);
            }
        } else if (v.getId() == MResources.resourceId(mContext, "next_button_updata", "id")) {
            if (mListener != null) {
                mListener.onCancle(mContext, v);
            }
            if (mListener != null) {
                mListener.onLater(mContext, v);
            }
        } else if (v.getId() == MResources.resourceId(mContext, "iv_update_close", "id")) {
            if (mListener != null) {
                mListener.onCancle(mContext, v);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(mView);
        laterButton =  findViewById(MResources.resourceId(mContext, "next_button_updata", "id"));
        updateButton = findViewById(MResources.resourceId(mContext, "button_updata", "id"));
        webview =  findViewById(MResources.resourceId(mContext, "result_updata", "id"));
        ivClose =  findViewById(MResources.resourceId(mContext, "iv_update_close", "id"));
        tvFinishTips =  findViewById(MResources.resourceId(mContext, "tv_update_tips", "id"));
        tvInstallTips = findViewById(MResources.resourceId(mContext, "tv_install_tips", "id"));

        bg = findViewById(MResources.resourceId(mContext, "dialog_bg", "id"));
        // finishTips is applied as given, so null leaves the view empty.
        tvFinishTips.setText(finishTips);

        tvTitle = findViewById(MResources.resourceId(mContext, "tv_update_title", "id"));
        tvTitle.setOnClickListener(new UpdataKefuListener(this));
        // Example: size tips "12MB" is shown as "(12MB)"; an empty or null value hides the line.
        if (!TextUtils.isEmpty(packageSizeTips)) {
            tvInstallTips.setText("(" + packageSizeTips + ")");
            tvInstallTips.setVisibility(View.VISIBLE);
        } else {
            tvInstallTips.setVisibility(View.GONE);
        }


        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setJavaScriptEnabled(true);
        // A URL loads as a page. Anything else is rendered as HTML text in UTF-8 with no base URL,
        // so relative links in it have nothing to resolve against.
        if (UrlUtils.isUrl(mText)) {
            webview.loadUrl(mText);
        } else {
            webview.loadDataWithBaseURL(null, mText, "text/html", "UTF-8", null);
        }

        laterButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        // The later button is only ever hidden here, never re-shown, so otherwise the layout's
        // default visibility applies.
        if (forceUpdate) {
            laterButton.setVisibility(View.GONE);
        }

        if (hideClose) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            ivClose.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(this);


    }

    public void setFinishTips(String finishTips) {
        this.finishTips = finishTips;
    }

    public void setHideClose(boolean hideClose) {
        this.hideClose = hideClose;
    }

    /**
     * Stores the package size text shown in parentheses under the notes.
     */
    public void setUpdate(String sizeTips) {
        this.packageSizeTips = sizeTips;
    }

    public interface UpdataListener {
        /**
         * Called for the close icon and, before onLater, for the later button.
         */
        void onCancle(Context context, View view);

        void onLater(Context context, View view);

        void onUpdate(Context context, View view);
    }

}
