/*
 * Shows either an update-download prompt or a no-update notice, chosen in onCreate from flags set
 * beforehand through setNoUpdate, setShowAutoBtn, setHideClose and setTips. While shown, it
 * registers with the shared DownloadHelper so that UpdateTipsProgressListener can write download
 * percentages into the update text; it unregisters on dismiss. Close and update taps go to the
 * UpdataListener. The checkbox writes the auto-update setting through AutoUpdateCheckListener, and
 * the support text opens the SDK support screen.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.component.UpdateNaticeLogic.UpdataListener;
import com.ralveto.utils.DownloadHelper;
import com.ralveto.utils.MResources;

public class UpdateTipsDialog extends Dialog implements View.OnClickListener {


    // 是否不更新（此时版本无需更新）
    private boolean noUpdate = false;
    // 是否显示"是否静默下载"按钮
    private boolean showAutoBtn = false;
    // 是否隐藏关闭按钮
    private boolean hideClose;

    private ImageView ivClose;
    private TextView tvSubTips;
    private TextView tvMainTips;
    private TextView installTips;
    /**
     * Package-visible so the progress listener can rewrite its text.
     */
    TextView tvUpdate;
    private CheckBox cbxAutoUpdate;
    private TextView tvKefuTips;
    private TextView tvDownloadTips;

    /**
     * Uses the same dialog style as the privacy and password dialogs.
     */
    public UpdateTipsDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));

    }

    private UpdataListener listener;
    private String textInstallTips;

    private boolean isUpdate = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close dismisses first and then reports onSuccess(true); with no listener it only
        // dismisses.
        if (id == MResources.getId(getContext(), "iv_update_close")) {
            dismiss();
            if(this.listener == null) return;
            this.listener.onSuccess(true);
        } else if (id == MResources.getId(getContext(), "tv_update")) {
            // The update tap reports the same onSuccess(true) but leaves the dialog open, where
            // the progress listener keeps updating this text.
            if(this.listener == null) return;
            this.listener.onSuccess(true);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_update_tips_dialog"), null);
        setContentView(view);

        installTips = view.findViewById(MResources.getId(getContext(), "tv_install_tips"));
        ivClose = view.findViewById(MResources.getId(getContext(), "iv_update_close"));
        tvUpdate = view.findViewById(MResources.getId(getContext(), "tv_update"));
        tvSubTips = view.findViewById(MResources.getId(getContext(), "tv_sub_tips"));
        tvMainTips = view.findViewById(MResources.getId(getContext(), "tv_main_tips"));
        cbxAutoUpdate = view.findViewById(MResources.getId(getContext(), "cbx_auto_update"));
        tvKefuTips = view.findViewById(MResources.getId(getContext(), "tv_kefu_tips"));
        tvDownloadTips = view.findViewById(MResources.getId(getContext(), "tv_download_tips"));

        tvUpdate.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Null or empty tips keep the layout's text.
        if (!TextUtils.isEmpty(textInstallTips)) {
            installTips.setText(textInstallTips);
        }

        // 点击客服,客服弹窗
        tvKefuTips.setOnClickListener(new UpdateTipsKefuListener(this));

        if (hideClose) {
            ivClose.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }

        // No-update mode shows the notice and the optional checkbox and hides every
        // download-related view. The other mode does the reverse but leaves installTips as the
        // layout sets it.
        if (noUpdate) {
            tvMainTips.setText(MResources.getStringId(getContext(), "sj_no_download_tips"));
            tvSubTips.setVisibility(View.VISIBLE);

            if (showAutoBtn) {
                cbxAutoUpdate.setVisibility(View.VISIBLE);
            } else {
                cbxAutoUpdate.setVisibility(View.GONE);
            }
            // 无论是否显示，都要刷新一下状态
            cbxAutoUpdate.setChecked(DownloadHelper.getInstance().isAutoUpdate(getContext()));

            tvUpdate.setVisibility(View.GONE);
            installTips.setVisibility(View.GONE);
            tvKefuTips.setVisibility(View.GONE);
            tvDownloadTips.setVisibility(View.GONE);
        } else {
            tvMainTips.setText(MResources.getStringId(getContext(), "sj_download_tips"));
            tvSubTips.setVisibility(View.GONE);
            cbxAutoUpdate.setVisibility(View.GONE);

            tvUpdate.setVisibility(View.VISIBLE);
            tvKefuTips.setVisibility(View.VISIBLE);
            tvDownloadTips.setVisibility(View.VISIBLE);
        }
        // The progress listener on the shared DownloadHelper is replaced each time a dialog is
        // created, so only the newest dialog gets progress; dismiss drops it.
        DownloadHelper.getInstance().setProgressListener(new UpdateTipsProgressListener(this));
        // Attached after the setChecked refresh above, so that refresh does not write the setting
        // back through DownloadHelper.
        cbxAutoUpdate.setOnCheckedChangeListener(new AutoUpdateCheckListener(this));

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DownloadHelper.getInstance().setProgressListener(null);
    }

    public void setHideClose(boolean hide) {
        this.hideClose = hide;
    }

    /**
     * The listener type comes from the update notice component, not from UpdataDialog's own
     * interface.
     */
    public void setListener(UpdataListener listener) {
        this.listener = listener;
    }


    public void setNoUpdate(boolean noUpdate) {
        this.noUpdate = noUpdate;
    }

    public void setShowAutoBtn(boolean showAutoBtn) {
        this.showAutoBtn = showAutoBtn;
    }

    public void setTips(String textInstallTips) {
        this.textInstallTips = textInstallTips;
    }


}
