/*
 * Non-cancelable dialog in which a logged-in user enters a password twice and submits it. onCreate
 * binds the views and prefills the phone. The commit button calls setPsw, which checks for empty
 * fields, sends the request, and passes the reply to setPswResult. On success the credentials are
 * saved through UserManager and the dialog closes. The input manager is fetched in onStart and
 * used by onTouchEvent to hide the keyboard.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

import java.util.HashMap;

/***
 *
 *设置密码弹窗
 */
public class SetPswDialog extends Dialog implements View.OnClickListener {
    /**
     * Set in onStart and cleared in dismiss; holds the system input method service.
     */
    InputMethodManager manager;
    EditText etPsw1;
    EditText etPsw2;
    Button btnCommit;
    Button btnClose;
    TextView tvTips;

    TextView et_phone;

    TextView tv_rn_toast;


    public SetPswDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    /**
     * The input manager is released when the dialog goes away. It is re-fetched in onStart, so
     * reshowing still works.
     */
    @Override
    public void dismiss() {
        //dialog消失后置空
        manager = null;
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == MResources.getId(getContext(), "btn_set_psw")) {
            // Both fields are passed exactly as typed, without trimming.
            setPsw(etPsw1.getText().toString() , etPsw2.getText().toString());
        } else if (id == MResources.getId(getContext(), "btn_rn_close")) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("setpsw dialog onCreate");
        View view = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_dialog_setpsw"), null);
        setContentView(view);
        setCancelable(false);
        etPsw1 = view.findViewById(MResources.getId(getContext(), "et_psw"));
        etPsw2 = view.findViewById(MResources.getId(getContext(), "et_psw_2"));
        btnCommit = view.findViewById(MResources.getId(getContext(), "btn_set_psw"));
        btnClose = view.findViewById(MResources.getId(getContext(), "btn_rn_close"));
        tvTips = view.findViewById(MResources.getId(getContext(), "tv_tips"));
        et_phone = view.findViewById(MResources.getId(getContext(), "et_phone"));
        tv_rn_toast = view.findViewById(MResources.getId(getContext(), "tv_rn_toast"));

        btnCommit.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        UserInfo user = UserManager.getInstance().getCurrentUser();
        // The phone field is filled only for a logged-in user; otherwise it keeps its layout text.
        if (UserManager.getInstance().isLogin(user)) {
            et_phone.setText(user.getPhone());

        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.verbose("onTouchEvent:" + event.getAction());
        // Runs only on the initial press and only when a focused view still has a window token,
        // since hideSoftInputFromWindow needs that token.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && this.getCurrentFocus() != null
                &&
                this.getCurrentFocus().getWindowToken() != null
        ) {

            //强制隐藏输入法
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    private void setPsw(String psw1, String psw2) {
        // Only emptiness is checked here; both values go into the request. Messages appear in the
        // dialog's own text view, not as a toast.
        if (TextUtils.isEmpty(psw1) || TextUtils.isEmpty(psw2)) {
            tv_rn_toast.setText("请输入密码和确认密码");
        } else {
            UserInfo user = UserManager.getInstance().getCurrentUser();
            // When no user is logged in, nothing is sent and no message is shown.
            if (UserManager.getInstance().isLogin(user)) {
                HashMap<String, String> params = RequestParams.buildSetPswParams(user.uid, psw1 , psw2 );

                // The app id becomes a string by concatenation; the subscriber is built with the
                // app key and the encryption token.
                RemoteApi.getInstance().setPassword("" + AppConfig.appId, AppConfig.appKey, user.uid, params).subscribe(new ApiSubscriber<String>(AppConfig.appKey, AppConfig.EncryptToken) {
                    @Override
                    public void onCompleted() {
                        Logger.verbose("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                        tv_rn_toast.setText("服务出现问题，稍后再试");
                    }

                    @Override
                    public void onNext(ApiResponse<String> response) {
                       // The password saved on success is the first entry.
                       setPswResult(user, psw1, response);
                    }
                });
            }
        }


    }

    /** 处理密码设置接口 */
   final void setPswResult(UserInfo user, String password, ApiResponse<String> response) {
        // A null reply leaves the dialog open with its current message.
        if (response == null) {
            return;
        }
        Logger.info(response.toString());
        // The reply's message is shown whether or not the call succeeded. On success the current
        // user's name and uid are saved with the new password before closing.
        tv_rn_toast.setText(response.getMessage());
        // 状态成功
        if (response.isSuccess()) {
            // 记住密码，并关闭弹窗
            UserManager.getInstance().saveUser(user.userName, password, user.uid);
            dismiss();
        }
    }

    /**
     * Shows a short toast, or logs a warning under tag "kk" when there is no context.
     */
    protected void toast(String msg) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg,
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            Log.w("kk", msg);
        }
    }
}
