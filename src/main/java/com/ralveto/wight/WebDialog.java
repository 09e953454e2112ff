/*
 * Announcement dialog that shows a URL, or raw HTML when the string is not a URL, in a WebView
 * whose links are handled by SjWebViewClient. The close image is forwarded to the listener, and
 * tapping the title opens customer service. A row of notice buttons built from
 * AppConfig.noticeConfigList is sized to fit all items in one horizontal line. These views are
 * wired up only in onCreate, after the content is set.
 */
package com.ralveto.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cf.cfadsdk.remote.bean.NoticeConfig;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告弹窗
 */

public class WebDialog extends BaseDialog implements View.OnClickListener {

    WebView mWebvView;
    ImageView mImageview;
    Context mContext;
    String mUrl, title;
    /**
     * May be null; onClick then ignores clicks.
     */
    WebDialogListener mWebDialogListener;

    GridView grid;
    NoticeConfigAdapter adapter;
    /**
     * Local copy of the notice configs, refilled in each onCreate.
     */
    private List<NoticeConfig> list = new ArrayList<>();
    TextView tv_Title;


    RelativeLayout btn_ll;

    public WebDialog(Context context, int themeResId, String url, String title, WebDialogListener listener) {
        super(context, themeResId);

        mContext = context;
        mUrl = url;
        this.title = title;
        mWebDialogListener = listener;
    }

    public WebDialog(Context context, String url, WebDialogListener listener) {
        // Uses the default dialog style and no title.
        this(context, MResources.resourceId(context, "Sj_MyDialog", "style"), url, null, listener);
    }

    public WebDialog(Context context, String url, String title, WebDialogListener listener) {
        this(context, MResources.resourceId(context, "Sj_MyDialog", "style"), url, title, listener);
    }

    @Override
    public void onClick(View v) {
        if (mWebDialogListener != null) {
            // Only the close image is registered with this listener here.
            mWebDialogListener.onClick(this, v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(getContext(), "sjdialog_web"));

        mImageview = findViewById(MResources.resourceId(mContext, "close", "id"));
        mWebvView = findViewById(MResources.resourceId(mContext, "result_url", "id"));
        tv_Title = findViewById(MResources.resourceId(mContext, "tv_Title", "id"));
        grid = findViewById(MResources.resourceId(mContext, "grid", "id"));
        btn_ll = findViewById(MResources.resourceId(mContext, "btn_ll", "id"));

        //使画面的内容适应view的大小
        mWebvView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebvView.getSettings().setUseWideViewPort(true);
        mWebvView.getSettings().setJavaScriptEnabled(true);//启用js
        mWebvView.setBackgroundColor(Color.TRANSPARENT);    // 设置背景色

        mImageview.setOnClickListener(this);
        // Every link click inside the dialog is handed to SjWebViewClient, which opens it outside
        // the dialog.
        mWebvView.setWebViewClient(new SjWebViewClient(this));

        // An empty or null content string returns here, so the title, title click handler and
        // notice buttons are all left unset.
        if (TextUtils.isEmpty(mUrl))
            return;

        if (!TextUtils.isEmpty(title))
            tv_Title.setText(title);

        // UrlUtils.isUrl picks the mode: a URL is loaded, anything else is treated as an HTML
        // string with no base URL.
        if (UrlUtils.isUrl(mUrl)) {
            mWebvView.loadUrl(mUrl);
        } else {
            mWebvView.loadDataWithBaseURL(null, mUrl, "text/html", "UTF-8", null);
        }

        /**点击标题打开客服**/
        tv_Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SjyxSDK.getInstance().showKefu(mContext);
            }
        });

        //初始化公告按钮
        list.clear();
        // Clearing first keeps repeated onCreate calls from duplicating items.
        list.addAll(AppConfig.noticeConfigList);

        if (list.size() == 0) {
            btn_ll.setVisibility(View.GONE);
        } else {
            btn_ll.setVisibility(View.VISIBLE);

            adapter = new NoticeConfigAdapter(getContext(), list);

            int size = list.size();
            int length = 110;

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // Width in px is size*110dp plus (size-1)*15dp gaps, each rounded down separately.
            // Example: 3 items at density 2.0 gives 660 + 60 = 720 px.
            int gridviewWidth = (int) (size * (length) * density) + (int) ((size - 1) * 15 * density);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

            grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
            grid.setColumnWidth((int) (length * density)); // 设置列表项宽
            grid.setHorizontalSpacing((int) (15 * density)); // 设置列表项水平间距
            // One column per item, so every button sits in a single horizontal row.
            grid.setNumColumns(size); // 设置列数量=列表集合数
            grid.setAdapter(adapter); // 设置适配器
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Item clicks are only logged here.
                    Logger.debug("grid onItemClick");
                }
            });
        }
    }

    /**
     * 点击事件监听
     */
    public interface WebDialogListener {
        void onClick(WebDialog dialog, View view);
    }

}
