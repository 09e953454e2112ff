/*
 * Offers a companion app described by AppConfig.downloadbox. The check button launches the app
 * when its package is installed, or downloads it from the configured url otherwise, and reports
 * through DownLoadBoxDialogListener. onCreate inflates the layout, wires the close and check views
 * if present, and loads a background image from img. show() resets a scroll view to the top
 * shortly after display.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.image.ImageLoader;
import com.ralveto.remote.image.LoadOrder;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.UrlUtils;

public class DownLoadBoxDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; every call site checks it for null before calling success().
     */
    private DownLoadBoxDialogListener listener;
    private ImageView ivBg;
    private ImageView ivClose;
    private Button btnCheck;
    ScrollView svBar;

    public void setListener(DownLoadBoxDialogListener listener) {
        this.listener = listener;
    }

    public DownLoadBoxDialog(Context context) {
        super(context,
                MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MResources.getId(getContext(), "iv_close")) {
            dismiss();
        } else if (v.getId() == MResources.getId(getContext(), "btn_check")) {
            String toastString;
            // Missing config or package name ends here with a toast and without notifying the
            // listener.
            if (AppConfig.downloadbox == null || TextUtils.isEmpty(AppConfig.downloadbox.packageName)) {
                toastString = "功能暂未开放";
                Toast.makeText(getContext(), toastString, Toast.LENGTH_LONG).show();
                return;
            }
            if (!UrlUtils.isAppInstalled(getContext(), AppConfig.downloadbox.packageName)) {
                if (!TextUtils.isEmpty(AppConfig.downloadbox.url)) {
                    try {
                        UrlUtils.download(getContext(), AppConfig.downloadbox.url);
                    } catch (Exception e) {
                        toastString = AppConfig.downloadbox.url + " 下载失败";
                        Toast.makeText(getContext(), toastString, Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    toastString = "暂未开放下载";
                    Toast.makeText(getContext(), toastString, Toast.LENGTH_LONG).show();
                }
                // success() is reported whenever the package is not installed, whether the
                // download started, threw, or had no url to use.
                if (listener != null) {
                    listener.success();
                }
                return;
            }
            // The boolean from launchApp decides between notifying the listener and showing a
            // toast that names the package.
            if (UrlUtils.launchApp(getContext(), AppConfig.downloadbox.packageName)) {
                if (listener != null) {
                    listener.success();
                }
            } else {
                toastString = AppConfig.downloadbox.packageName + " 启动失败";
                Toast.makeText(getContext(), toastString, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sjdialog_downloadbox"), null);
        setContentView(mView);
        ivBg = mView.findViewById(MResources.getId(getContext(), "iv_bg"));
        svBar = mView.findViewById(MResources.getId(getContext(), "sv_bar"));
        ivClose = mView.findViewById(MResources.getId(getContext(), "iv_close"));
        btnCheck = mView.findViewById(MResources.getId(getContext(), "btn_check"));

        // Each view is null-checked, so a layout lacking one of these ids still opens without
        // failing.
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
        if (btnCheck != null) {
            btnCheck.setOnClickListener(this);
        }

        //加载图片
        if (ivBg != null && AppConfig.downloadbox != null && !TextUtils.isEmpty(AppConfig.downloadbox.img)) {
            Logger.print("DownLoadBoxDialog 加载图片");
            ImageLoader.getInstance(3, LoadOrder.LIFO).displayImage(AppConfig.downloadbox.img, ivBg, true);

        }
    }

    @Override
    public void show() {
        super.show();

        if (svBar != null) {
            // Runs 400 ms after show() through svBar's own message queue, so every showing starts
            // scrolled to the top after the content is in place.
            svBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svBar.scrollTo(0, 0);
                }
            }, 400);
        }
    }

    public interface DownLoadBoxDialogListener {
        void success();
    }
}
