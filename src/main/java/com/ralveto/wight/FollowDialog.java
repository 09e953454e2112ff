/*
 * Shows a dialog with a promotional image and a text field where the user enters a redeem code,
 * then checks the code against the one held in AppConfig.followDao. The layout, its views and the
 * dialog style are looked up by name through MResources, and onCreate wires the close and check
 * buttons to onClick. A matching code calls the registered FollowDialogListener and then dismisses
 * the dialog. Any other input shows a toast and leaves the dialog open.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.image.ImageLoader;
import com.ralveto.remote.image.LoadOrder;
import com.ralveto.utils.MResources;
import com.ralveto.utils.Logger;

public class FollowDialog extends Dialog implements View.OnClickListener {

    private EditText etCode;
    private Button btnCheck;
    private ImageView ivClose;
    /**
     * Optional callback set through setListener; when it is null, a correct code still dismisses
     * the dialog.
     */
    private FollowDialogListener listener;
    private ImageView ivFollowBg;

    public static interface FollowDialogListener {
        void success();
    }

    ScrollView svBar;

    @Override
    public void show() {
        // On the first call, super.show() runs onCreate, so svBar is already looked up by the time
        // it is checked below.
        super.show();
        if (svBar != null) {
            // Scrolls back to the top after a 400 ms delay rather than at once, presumably so the
            // content has been laid out before the scroll is applied.
            svBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svBar.scrollTo(0, 0);
                }
            }, 400);
        }
    }

    public FollowDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name at click time, so a layout missing one of these ids never
        // matches and the click is ignored.
        if (v.getId() == MResources.getId(getContext(), "iv_close")) {
            dismiss();
        } else if (v.getId() == MResources.getId(getContext(), "btn_check")) {
            // Surrounding whitespace is trimmed, so a pasted "  AB12 " is checked as "AB12".
            String code = etCode.getText().toString().trim();
            checkCode(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_follow"), null);
        setContentView(content);

        svBar = content.findViewById(MResources.getId(getContext(), "sv_bar"));

        ivFollowBg = content.findViewById(MResources.getId(getContext(), "iv_follow_bg"));
        ivClose = content.findViewById(MResources.getId(getContext(), "iv_close"));
        btnCheck = content.findViewById(MResources.getId(getContext(), "btn_check"));
        etCode = content.findViewById(MResources.getId(getContext(), "et_code"));
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
        if (btnCheck != null) {
            btnCheck.setOnClickListener(this);
        }

        // The image is only requested when the view exists and the configured image URL is
        // non-empty; otherwise the layout's own background stays.
        if (ivFollowBg != null && AppConfig.followDao != null && !TextUtils.isEmpty(AppConfig.followDao.img)) {
            Logger.debug("加载图片");
            ImageLoader.getInstance(3, LoadOrder.LIFO).displayImage(AppConfig.followDao.img, ivFollowBg, true);
        }

    }

    /**
     * Checks in three steps: empty input, then whether a server code is available, then an exact
     * match.
     */
    private void checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入或粘贴兑换码", Toast.LENGTH_LONG).show();
        } else {
            if (AppConfig.followDao != null && !TextUtils.isEmpty(AppConfig.followDao.code)) {
                // Uses an exact, case-sensitive String.equals, so "ab12" does not match "AB12".
                if (code.equals(AppConfig.followDao.code)) {
                    if (listener != null) {
                        listener.success();
                    }
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "兑换码错误,请重新输入", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "服务器没有获取到兑换码，请重新登录", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setListener(FollowDialogListener listener) {
        this.listener = listener;
    }
}
