/*
 * Runs a two-panel dialog: a bind panel where the user enters a phone number and SMS code, and a
 * copy panel that shows a gift code. Tapping get-code calls getVerificationCode to send the SMS,
 * and the gift button calls goIdentify to bind the phone. A successful bind chains into getLibao,
 * which stores the code in libaoma, shows it and switches to the copy panel. The copy button puts
 * libaoma on the clipboard and reports it through gotLibao. Every view is bound in onCreate, so
 * clicks and network callbacks depend on onCreate having run first.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.bean.LibaoInfo;
import com.ralveto.remote.image.ImageLoader;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.ClipboardUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.TextValidator;

import java.util.HashMap;

/**
 * 绑定手机号，获取礼包码对话框
 */
public class LibaoBindDialog extends Dialog implements View.OnClickListener {
    /**
     * All view fields stay null until onCreate binds them, and the network callbacks below write
     * to them.
     */
    EditText etPhone, etCode;
    Button btnLibao, btnGetCode;
    ImageView ivClose, ivClose2, ivBindBg, ivLibaoBg;
    View bind, copy;
    /**
     * Holds the gift code from the last successful fetch; the empty string means none yet, and the
     * copy branch checks for this.
     */
    String libaoma = "";

    TextView btnCopy;
    TextView tvLibaoma;

    boolean isUse = false;

    /**
     * Obtained in onCreate, cleared in dismiss and used by onTouchEvent to hide the soft keyboard.
     */
    InputMethodManager manager;

    public LibaoBindDialog(Context context) {
        // The dialog style is looked up by name at runtime through MResources rather than through
        // a compiled resource constant.
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        Logger.trace("LibaoBindDialog");
    }

    /**
     * 获取礼包码
     */
    final void getLibao() {
        // The version id goes in the body, while appId, turned into a string, and appKey identify
        // the app to the API.
        HashMap<String, String> params = RequestParams.libaoParams(AppConfig.ver_id);
        RemoteApi.getInstance().fetchLibao(AppConfig.appId + "", AppConfig.appKey, params)
                .subscribe(new ApiSubscriber<LibaoInfo>(AppConfig.appKey, null) {
            @Override
            public void onCompleted() {
                Logger.info("oniCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("onError");
                Logger.error(e);
                // Any transport failure closes the whole dialog, so the user sees no code and gets
                // no message.
                dismiss();
            }

            @Override
            public void onNext(ApiResponse<LibaoInfo> response) {
                Logger.error("onNext");
                // A success with null data leaves the bind panel showing and the dialog open; only
                // non-null data switches to the copy panel.
                if (response.isSuccess()) {
                    Logger.error("onNext result true");
                    if (response.getData() != null) {
                        // Stored before showCopy so the copy button finds the code already set.
                        libaoma = response.getData().libaoCode;
                        tvLibaoma.setText(libaoma);
                        showCopy();
                    }
                } else {
                    Logger.error("onNext result false");
                    dismiss();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Shown before validation, so an invalid number produces this toast and then the
        // format-error toast.
        toast("正在获取，请稍后");
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        String phone = etPhone.getText().toString().trim();
        // Checking for empty first means TextValidator only ever sees a non-empty string.
        if (TextUtils.isEmpty(phone) || !TextValidator.isPhoneNumber(phone)) {
            toast("电话号码格式错误");
            return;
        }

        // Reads userInfo.uid directly, so a current user must exist when the button is tapped.
        HashMap<String, String> params = RequestParams.smsCodeParams(getContext(), AppConfig.appId, userInfo.uid, phone);
        RemoteApi.getInstance().sendSmsCode(AppConfig.appId + "", AppConfig.appKey, params)
                .subscribe(new ApiSubscriber<String>(AppConfig.appKey, null) {
                    @Override
                    public void onCompleted() {
                        Logger.info("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(ApiResponse<String> response) {
                        Logger.debug(response.toString());
                        // The server message is shown whatever the outcome, because isSuccess is
                        // not checked here.
                        toast(response.getMessage());

                    }
                });

    }

    /**
     * 验证码认证
     */
    private void goIdentify() {
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Only emptiness is checked here, with no phone-format check, and an empty code shows the
        // same phone-format message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            toast("电话号码格式错误");
            return;
        }
        HashMap<String, String> params = RequestParams.bindMobileParams(getContext(), userInfo.uid, code, phone, AppConfig.appId);
        RemoteApi.getInstance().bindMobile(AppConfig.appId + "", AppConfig.appKey, params)
                .subscribe(new ApiSubscriber<String>(AppConfig.appKey, AppConfig.EncryptToken) {
                    @Override
                    public void onCompleted() {
                        Logger.info("oniCompleted");
                        // Under the Rx contract onCompleted follows onNext even when the server
                        // reports failure, so this event is pushed for rejected binds too.
                        PVStatistics.getInstance(getContext()).push("dialog_phone_binding");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("onError");
                        Logger.error(e);
                    }

                    @Override
                    public void onNext(ApiResponse<String> response) {
                        Logger.error("onNext");
                        if (response.isSuccess()) {
                            Logger.error("onNext result true");
                            // Clears the global bind-needed flag before chaining into getLibao,
                            // which fetches the code and switches panels.
                            AppConfig.bund_mobile = false;
                            getLibao();
                        } else {
                            Logger.error("onNext result false");
                            toast(response.getMessage());
                        }
                    }
                });

    }

    /**
     * 上报礼包码已领取
     */
    private void gotLibao() {
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // Sends the copied libaoma; the copy branch only calls this when libaoma is non-empty.
        HashMap<String, String> params = RequestParams.gotLibaoParams(userInfo.uid, AppConfig.appId, AppConfig.ver_id, libaoma);
        RemoteApi.getInstance().reportLibaoGot(userInfo.uid, AppConfig.appId + "", AppConfig.appKey, params)
                .subscribe(new ApiSubscriber<String>(AppConfig.appKey, AppConfig.EncryptToken) {
                    @Override
                    public void onCompleted() {
                        Logger.info("gotLibao oniCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("gotLibao onError");
                        Logger.error(e);
                    }

                    @Override
                    public void onNext(ApiResponse<String> response) {
                        // The result is only logged, because the clipboard copy has already
                        // happened and nothing here undoes it.
                        Logger.info("gotLibao onNext=" + response.isSuccess());
                    }
                });
    }

    /**
     * 显示礼包/复制界面
     */
    final void showCopy() {
        // Swaps panels by visibility inside the same content view instead of opening a new dialog.
        bind.setVisibility(View.GONE);
        copy.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        manager = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves its view id by name, because the ids come from resources looked up
        // at runtime.
        int id = v.getId();
        // No listener is registered on btn_bind_identify in onCreate, so this branch is reached
        // only if one is added elsewhere.
        if (id == MResources.getId(getContext(), "btn_bind_identify")) {
            //绑定按钮不做处理
        } else if (id == MResources.getId(getContext(), "iv_close")) {          //点击x关闭手机绑定界面
            dismiss();
        } else if (id == MResources.getId(getContext(), "btn_get_libao")) {   //领取礼包：先认证手机
            goIdentify();
        } else if (id == MResources.getId(getContext(), "iv_close_2")) {      //礼包复制界面点x
            // Hides the copy panel before dismissing.
            copy.setVisibility(View.GONE);
            dismiss();
        } else if (id == MResources.getId(getContext(), "btn_get_code")) {    //获取验证码
            getVerificationCode();
        } else if (id == MResources.getId(getContext(), "btn_copy")) {        //复制礼包
            String hint;
            // When no code has been fetched, libaoma is "", so the user gets the "礼包码不存在" toast
            // and nothing is copied or reported.
            if (!TextUtils.isEmpty(libaoma)) {
                ClipboardUtils.copyText(getContext(), libaoma);
                gotLibao();
                hint = "礼包码复制成功";
            } else {
                hint = "礼包码不存在";
            }
            toast(hint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace("libao dialog onCreate");

        View contentView = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_libao_bind"), null);
        setContentView(contentView);
        // With cancel disabled, the back key and outside taps do not close the dialog; the close
        // icons or a failed fetch close it.
        setCancelable(false);

        manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // layout_bind and layout_libao_copy are the two panels that showCopy toggles.
        bind = contentView.findViewById(MResources.getId(getContext(), "layout_bind"));
        copy = contentView.findViewById(MResources.getId(getContext(), "layout_libao_copy"));
        btnLibao = contentView.findViewById(MResources.getId(getContext(), "btn_get_libao"));
        ivClose = contentView.findViewById(MResources.getId(getContext(), "iv_close"));
        ivClose2 = contentView.findViewById(MResources.getId(getContext(), "iv_close_2"));
        btnGetCode = contentView.findViewById(MResources.getId(getContext(), "btn_get_code"));
        etPhone = contentView.findViewById(MResources.getId(getContext(), "et_phone"));
        etCode = contentView.findViewById(MResources.getId(getContext(), "et_code"));
        btnCopy = contentView.findViewById(MResources.getId(getContext(), "btn_copy"));
        tvLibaoma = contentView.findViewById(MResources.getId(getContext(), "tv_libaoma"));
        ivBindBg = contentView.findViewById(MResources.getId(getContext(), "iv_bind_bg"));
        ivLibaoBg = contentView.findViewById(MResources.getId(getContext(), "iv_libao_bg"));
        // Only these five views are wired to onClick.
        ivClose.setOnClickListener(this);
        ivClose2.setOnClickListener(this);
        btnLibao.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnCopy.setOnClickListener(this);

        // The remote background images load only when their URLs are configured; otherwise the
        // layout's own images stay.
        if (!TextUtils.isEmpty(AppConfig.giftImg))
            ImageLoader.getInstance().displayImage(AppConfig.giftImg, ivBindBg, true);
        if (!TextUtils.isEmpty(AppConfig.getGiftImg))
            ImageLoader.getInstance().displayImage(AppConfig.getGiftImg, ivLibaoBg, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.info("onTouchEvent:" + event.getAction());
        // A press on the dialog outside a handled child hides the keyboard left open by the phone
        // or code field.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Still delegates, so the default touch handling runs after the keyboard is hidden.
        return super.onTouchEvent(event);
    }

    protected void toast(String msg) {
        // Falls back to a log line when no context is available to show a toast.
        if (getContext() != null)
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        else Log.w("kk", msg);
    }
}
