/*
 * Shows a non-cancelable dialog with health tips taken from AppConfig.healthy_tips in a scrollable
 * text view. Its two buttons both dismiss it. The layout and views are found by name through
 * MResources, so the layout must contain all three ids, because their lookups are not
 * null-checked.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.MResources;

public class HealthServiceDialog extends Dialog implements View.OnClickListener {
    private Button btn_rn_close;
    private Button btn_sure;
    private TextView tv_content;


    public HealthServiceDialog(Context context, int theme) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered, so any click reaching here closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(getContext(), "cfdialog_health_service"));
        setCancelable(false);
        btn_rn_close = findViewById(MResources.getId(getContext(), "btn_rn_close"));
        btn_sure = findViewById(MResources.getId(getContext(), "btn_sure"));
        tv_content = findViewById(MResources.getId(getContext(), "tv_content"));

        btn_rn_close.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        // When no tips are configured, the text set in the layout is kept.
        if (!TextUtils.isEmpty(AppConfig.healthy_tips)) {
            tv_content.setText(AppConfig.healthy_tips);
        }
        // Lets the TextView scroll long tips on its own, without a ScrollView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
