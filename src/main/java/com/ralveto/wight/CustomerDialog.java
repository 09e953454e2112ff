/*
 * Shows a customer-service notice built from AppConfig.customer. For way TYPE_QQ it formats a
 * contact number into a message with a single acknowledge button. For TYPE_ONLINE it shows a fixed
 * prompt and, on confirm, opens the configured url through a browser chooser. The layout is
 * inflated in the constructor, its children are looked up in onCreate, and setDataView then fills
 * them. type and url are kept as fields so onClick can act on them later.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.UrlUtils;
import com.google.gson.JsonObject;

public class CustomerDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private TextView tvMsg;
    private Button btnSure;
    private Button btnCancel;

    public CustomerDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        mContext = context;
        mView = LayoutInflater.from(context).inflate(
                MResources.resourceId(context, "sjdialog_customer", "layout"), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        tvMsg = mView.findViewById(MResources.resourceId(mContext, "tv_msg", "id"));
        btnSure = mView.findViewById(MResources.resourceId(mContext, "btn_sure", "id"));
        btnCancel = mView.findViewById(MResources.resourceId(mContext, "btn_cancel", "id"));
        setDataView();
    }

    /**
     * 1:qq 2:online
     */
    public static final String TYPE_QQ = "1";
    public static final String TYPE_ONLINE = "2";
    private String type;

    private String url;

    /**
     * Nothing is filled unless customer is non-null, open is "1" and contactInfo is non-null;
     * otherwise no click listener is attached and neither button reacts.
     */
    private void setDataView() {
        if (AppConfig.customer != null && "1".equals(AppConfig.customer.open)) {
            String tips = "";
            String qqString = "";
            if (AppConfig.customer.contactInfo != null) {
                type = AppConfig.customer.contactInfo.way;
                JsonObject jsonObject = AppConfig.customer.contactInfo.content;
                // For any other way value, tips stays empty and the buttons keep their inflated
                // text, but the listeners below are still attached.
                if (TYPE_QQ.equals(type)) {
                    if (jsonObject != null) {
                        Logger.info(jsonObject.toString()+"---------");
                        qqString = jsonObject.get("QQ").getAsString();
                        Logger.debug(jsonObject.toString()+"--->"+qqString);
                        tips = mContext.getResources().getString(
                                MResources.resourceId(mContext, "sj_kefu_qq_tips", "string"), qqString);
                    }
                    btnSure.setText(MResources.getStringId(mContext, "sj_kefu_i_know"));
                    btnCancel.setVisibility(View.GONE);
                    // The lone remaining button is widened to 95 dp; in the online case it is set
                    // to 60 dp so it fits beside cancel.
                    btnSure.getLayoutParams().width = UrlUtils.dpToPx(mContext, 95);
                } else if (TYPE_ONLINE.equals(type)) {
                    if (jsonObject != null) {
                        url = jsonObject.get("url").getAsString();
                    }
                    tips = mContext.getResources().getString(
                            MResources.resourceId(mContext, "sj_kefu_tips", "string"));
                    btnSure.setText(MResources.getStringId(mContext, "sj_yes_1"));
                    btnSure.getLayoutParams().width = UrlUtils.dpToPx(mContext, 60);
                    btnCancel.setVisibility(View.VISIBLE);
                }
                // The width was changed through the existing LayoutParams object, which needs an
                // explicit layout request to take effect.
                btnSure.requestLayout();
                tvMsg.setText(tips);
                btnSure.setOnClickListener(this);
                btnCancel.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name at click time, matching the lookups done in onCreate.
        if (id == MResources.resourceId(mContext, "btn_sure", "id")) {
            if (TYPE_ONLINE.equals(type)) {//跳转浏览器
                openWeb(url);
            }
        } else if (id == MResources.resourceId(mContext, "btn_cancel", "id")) {
            // cancel only closes the dialog
        } else {
            // Clicks from any other view return early and leave the dialog open.
            return;
        }
        // Both buttons close the dialog; for TYPE_ONLINE the browser is launched first, and an
        // empty url makes openWeb do nothing while the dialog still closes.
        dismiss();
    }

    private void openWeb(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The chooser is started only when some activity can handle the URI; otherwise
                // nothing happens. Any exception, such as from a malformed url, is logged and
                // swallowed.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            } catch (Exception e) {
                Log.i("dd", "url Exception is " + e.getMessage());
            }
        }
    }
}
