/*
 * Lets the current logged-in user (the tip text calls it a guest account) attach either a username
 * with a password, or a phone number with a password, to their existing uid. In account mode the
 * submit button sends the bind request at once. In phone mode it first requests an SMS code, swaps
 * the form for a code-entry panel and starts a resend countdown, and the code widget's completion
 * callback then sends the bind. Three fields drive the flow: type picks the mode, isInCode tells
 * the close button whether to step back or dismiss, and sec gates resending. onCreate binds every
 * view, so no handler may run before it.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.LoginInputHelper;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.TextValidator;
import com.ralveto.utils.UrlUtils;

import java.util.HashMap;

/**
 * 账号/手机号绑定dialog
 */
public class AccountBindDialog extends Dialog implements View.OnClickListener {
    /**
     * Code-entry widget on the code panel; a failed or errored bind clears it so the user can type
     * the code again, and it is null-checked at each use.
     */
    CFPhoneCode cf_phone_code;
    EditText etAccount;
    EditText etPhone;
    EditText etCode;
    View layoutCode;
    EditText etPwd;
    TextView tvCode, tvTips;
    Button btnUserLogin;
    TextView tvRegulation;
    RadioGroup groupTabs;
    private static final int TYPE_ACCOUNT = 1;
    private static final int TYPE_PHONE = 2;
    TextView tv_rn_toast;
    TextView tv_rn_title;
    Button btn_rn_close;
    TextView tv_send_again;
    /**
     * Current mode, starting as account binding; tv_switchover and the radio tabs change it, and
     * it is sent to the server as loginType.
     */
    int type = TYPE_ACCOUNT;
    /**
     * Seconds left before a code can be resent. Each successful send resets it to 60,
     * countdownRunnable lowers it by one per second, and a resend tap does nothing while it is above
     * 0.
     */
    int sec = 60;
    TextView tv_code_phone, tv_code_toast;
    FrameLayout fl_phone, fl_username;
    TextView tv_switchover;
    InputMethodManager manager;
    private TextView tv_question;
    /**
     * Read only in onCreate, where the value 1 forces the close button visible; it must therefore
     * be set through setUserType before the dialog is first shown.
     */
    private int userType = 0;

    /**
     * True only while the SMS code panel is showing; set by a successful code send and cleared by
     * back() or a failed send.
     */
    boolean isInCode = false;
    LinearLayout ll_content, ll_code;
    /**
     * Created in onCreate, so it is null until then; each mode change resets it and rebinds it to
     * whichever identifier field is visible plus the password field.
     */
    LoginInputHelper helper;

    public AccountBindDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    /**
     * Routes the submit button: account mode binds immediately with an empty mobile, while phone
     * mode only requests an SMS code and the bind happens later, from the code widget callback.
     */
    private void goAccountBind() {
        if (type == TYPE_ACCOUNT) {

            String account = etAccount.getText().toString();

            // The third argument is true when the account is empty, which blocks the request; for
            // example an empty account gives isUseSubmit true, so only the prompt is shown.
            goAccountBind(account, "", TextUtils.isEmpty(account));

        } else {
            String phoneNum = etPhone.getText().toString();
            getVerificationCode(phoneNum);
        }
    }


    /**
     * Sends the bind only when the account is non-empty and the password is non-empty, and passes
     * whatever text etCode currently holds as the SMS code.
     */
    private void goAccountBind(String account, String phoneNum,
                               boolean isUseSubmit) {
        //账号绑定
        if (!isUseSubmit && !TextUtils.isEmpty(etPwd.getText().toString())) {
            accountBind(etCode.getText().toString(), phoneNum, account,
                    etPwd.getText().toString(), type);
        } else {
            tv_rn_toast.setText("请输入账号和密码");
        }
    }

    /**
     * 账号绑定接口
     */
    final void accountBind(String smsCode, final String mobile, String userName, final String psw, final int loginType) {
        // The bind targets the current uid, so with no logged-in user the method returns without
        // any message.
        UserInfo tourist = UserManager.getInstance().getCurrentUser();

        if (!UserManager.getInstance().isLogin(tourist)) {
            return;
        }
        HashMap<String, String> params = RequestParams.bindAccount(tourist.uid, smsCode,
                mobile, userName, psw, loginType);
        ApiSubscriber<String> apiSubscriber = new ApiSubscriber<String>(AppConfig.appKey,
                AppConfig.EncryptToken) {

            @Override
            public void onCompleted() {
                Logger.debug("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Any transport error shows a generic network message rather than the exception
                // text.
                Logger.error(e);
                tv_rn_toast.setText("网络错误！请重试");
                if (cf_phone_code != null) {
                    cf_phone_code.clear();
                }
            }

            @Override
            public void onNext(ApiResponse<String> result) {
                Logger.info(result.toString());
                if (result != null) {
                    tv_rn_toast.setText(result.getMessage());
                }
                if (result.isSuccess()) {
                    showToast(result.getMessage());

                    // The identifier saved locally is the username in account mode and the mobile
                    // in phone mode; a phone bind also clears AppConfig.bund_mobile.
                    String accountOrPhone = userName;
                    if (loginType == TYPE_PHONE) {
                        //绑定手机
                        accountOrPhone = mobile;
                        AppConfig.bund_mobile = false;
                    }
                    // Stores the new credentials under the same uid, resets AppConfig.userType to
                    // 0, reselects that uid as the current user and then closes the dialog.
                    UserManager.getInstance().saveUser(accountOrPhone, psw, tourist.uid);

                    AppConfig.userType = 0;
                    UserManager.getInstance().setCurrentUser(tourist.uid);
                    dismiss();
                } else {
                    // On a server-side failure the dialog stays open with the server message in
                    // tv_rn_toast.
                    if (cf_phone_code != null) {
                        cf_phone_code.clear();
                    }
                }
            }

        };

        // The request is keyed by uid, the app id as a string and the app key; the subscriber
        // above handles the result.
        RemoteApi.getInstance()
                .bindAccount(tourist.uid, AppConfig.appId + "", AppConfig.appKey, params)
                .subscribe(apiSubscriber);

    }

    //返回
    private void back() {
        // Returns from the code panel to the main form without stopping the countdown, so
        // resending stays blocked until sec reaches 0.
        isInCode = false;
        ll_content.setVisibility(View.VISIBLE);
        tv_rn_title.setVisibility(View.VISIBLE);
        btn_rn_close.setVisibility(View.VISIBLE);
        ll_code.setVisibility(View.GONE);
    }

    /**
     * Handles the radio tabs; an id matching neither tab leaves the state unchanged.
     */
    final void checkChange(int checkedId) {
        if (checkedId == MResources.getId(getContext(), "rb_account")) {
            type = TYPE_ACCOUNT;
            layoutCode.setVisibility(View.GONE);
            etPhone.setVisibility(View.GONE);
            etAccount.setVisibility(View.VISIBLE);
            if (helper != null) {
                helper.reset();
                helper.bindInputs(etAccount, etPwd);
            }
        } else if (checkedId
                == MResources.getId(getContext(), "rb_phone")) {
            type = TYPE_PHONE;
            layoutCode.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.VISIBLE);
            etAccount.setVisibility(View.GONE);
            if (helper != null) {
                helper.reset();
                helper.bindInputs(etPhone, etPwd);
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode(String phoneNum) {
        // Checks run in this order: phone empty, password empty, phone format, password validity.
        // The first failure is written to both message views and stops the send. The password is
        // checked here because the same field is sent with the bind after the code is entered.
        if (TextUtils.isEmpty(phoneNum)) {
            tv_rn_toast.setText("请输入手机号码");
            tv_code_toast.setText("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(this.etPwd.getText().toString())) {
            tv_rn_toast.setText("请输入密码");
            tv_code_toast.setText("请输入密码");
            return;
        }
        if (!TextValidator.isPhoneNumber(phoneNum)) {
            tv_rn_toast.setText("手机号格式不正确");
            tv_code_toast.setText("手机号格式不正确");
            return;
        }
        if (!UrlUtils.isPasswordValid(this.etPwd.getText().toString())) {
            tv_rn_toast.setText("请输入6-16位密码");
            tv_code_toast.setText("请输入6-16位密码");
            return;
        }
        UserInfo tourist = UserManager.getInstance().getCurrentUser();

        if (!UserManager.getInstance().isLogin(tourist)) {
            return;
        }
        HashMap<String, String> params = RequestParams.smsCodeParams(getContext(), AppConfig.appId,
                tourist.uid, phoneNum);

        ApiSubscriber<String> apiSubscriber = new ApiSubscriber<String>(AppConfig.appKey,
                AppConfig.EncryptToken) {

            @Override
            public void onCompleted() {
                Logger.debug("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e);
                tv_rn_toast.setText(e.getMessage());
                tv_code_toast.setText(e.getMessage());
            }

            @Override
            public void onNext(ApiResponse<String> result) {
                // A successful send hides the form and shows the code panel with the target
                // number, restarts the countdown from 60 and sets isInCode; a failure keeps the
                // form and shows the server message.
                if (result.isSuccess()) {
                    showToast(result.getMessage());
                    tv_rn_toast.setText(result.getMessage());
                    tv_code_toast.setText(result.getMessage());
                    ll_content.setVisibility(View.GONE);
                    tv_rn_title.setVisibility(View.GONE);
                    btn_rn_close.setVisibility(View.VISIBLE);
                    ll_code.setVisibility(View.VISIBLE);
                    if (cf_phone_code != null) {
                        cf_phone_code.showSoftInput();
                    }
                    tv_code_phone.setText("发送到" + phoneNum);
                    sec = 60;
                    // Removing any pending run first keeps one countdown chain; without it a
                    // resend would run two chains, and the counter would drop twice per second.
                    tv_send_again.removeCallbacks(countdownRunnable);
                    tv_send_again.post(countdownRunnable);
                    isInCode = true;
                } else {
                    isInCode = false;
                    tv_rn_toast.setText(result.getMessage());
                    tv_code_toast.setText(result.getMessage());
                }
            }

        };
        RemoteApi.getInstance().sendSmsCode(AppConfig.appId + "", AppConfig.appKey, params)
                .subscribe(apiSubscriber);
    }

    /**
     * Empty or null messages are skipped, so a response with no message shows no toast.
     */
    final void showToast(String toast) {

        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancelling the pending countdown after dismissing keeps the runnable from firing against a
     * closed dialog.
     */
    @Override
    public void dismiss() {
        manager = null;
        super.dismiss();
        if (tv_send_again != null) {
            tv_send_again.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched at each showing, since dismiss() releases the input manager.
        manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Dispatches on the clicked view's id, each compared against a resource id looked up at click
     * time.
     */
    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == MResources
                .getId(getContext(), "useelogin")) {
            goAccountBind();
        } else if (itemId == MResources.getId(getContext(),
                "tv_btn_code")) {
            getVerificationCode(etPhone.getText().toString());
        } else if (itemId == MResources.getId(getContext(), "tv_switchover")) {
            // The text link toggles the mode and also swaps the title, the button text and which
            // input frame is visible; it does not update the radio group.
            if (type == TYPE_PHONE) {
                this.type = TYPE_ACCOUNT;
                tv_rn_toast.setText("请创建一个新的账号！");
                tv_rn_title.setText("账号绑定");
                tvRegulation.setVisibility(View.GONE);
                fl_username.setVisibility(View.VISIBLE);
                fl_phone.setVisibility(View.GONE);
                etPhone.setVisibility(View.GONE);
                etAccount.setVisibility(View.VISIBLE);
                btnUserLogin.setText("提交");
                tv_switchover.setText("手机号绑定");
                if (helper != null) {
                    helper.reset();
                    helper.bindInputs(etAccount, etPwd);
                }
            } else if (type == TYPE_ACCOUNT) {
                this.type = TYPE_PHONE;
                tv_rn_toast.setText("请绑定手机号码！");
                tv_rn_title.setText("手机绑定");
                tvRegulation.setVisibility(View.VISIBLE);
                fl_username.setVisibility(View.GONE);
                fl_phone.setVisibility(View.VISIBLE);
                etPhone.setVisibility(View.VISIBLE);
                etAccount.setVisibility(View.GONE);
                btnUserLogin.setText("下一步");
                tv_switchover.setText("账号绑定");
                if (helper != null) {
                    helper.reset();
                    helper.bindInputs(etPhone, etPwd);
                }
            }

        } else if (itemId == MResources.getId(getContext(), "btn_rn_close")) {
            // While the code panel is up, close steps back to the form instead of dismissing the
            // dialog.
            if (isInCode) {
                back();
            } else {
                dismiss();
            }

        } else if (itemId == MResources.getId(getContext(), "tv_send_again")) {
            // Resend taps are ignored until the countdown has reached 0.
            if (sec > 0) {
                return;
            }
            getVerificationCode(etPhone.getText().toString());
        } else if (itemId == MResources.getId(getContext(), "tv_question")) {
            SjyxSDK.getInstance().showKefu(this.getContext());
        }
    }

    /**
     * Each run lowers sec by one and reposts itself one second later. For example, after a send at
     * t=0 it shows 59s at once and 0s at t=59s; at t=60s it shows the resend text and stops.
     * Resending becomes possible as soon as sec is 0, at t=59s.
     */
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // If the dialog is not showing, the chain ends without reposting, and showing the
                // dialog again does not restart it.
                if (getContext() != null && tv_send_again != null && isShowing()) {

                    if (sec > 0) {
                        sec--;
                        tv_send_again.setText(sec + "s");
                        tv_send_again.removeCallbacks(countdownRunnable);
                        tv_send_again.postDelayed(countdownRunnable, 1000);

                    } else {
                        tv_send_again.setText("重新发送");
                        tv_send_again.removeCallbacks(countdownRunnable);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private void setUserTips() {
        tvTips.setText("注：当前账号为游客账号，请绑定账号（账号可根据喜好设置），后续使用该账号登陆即可~");
    }
    /**
     * Inflates the layout, binds all views and listeners, and finally binds the input helper to
     * the account field, matching the default account mode.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = View.inflate(getContext(), MResources
                .getLayoutId(getContext(), "sjdialog_account_bind"), null);
        setContentView(mView);

        groupTabs = mView
                .findViewById(MResources.getId(getContext(), "group_tab"));

        etAccount = mView.findViewById(MResources.getId(getContext(),
                "usernamedt"));
        etPhone = mView.findViewById(MResources.getId(getContext(),
                "etphone"));
        layoutCode = mView.findViewById(MResources.getId(getContext(),
                "layout_code"));
        etPwd = mView.findViewById(MResources.getId(getContext(),
                "etPwd"));
        tvCode = mView.findViewById(MResources.getId(getContext(),
                "tv_btn_code"));
        btnUserLogin = mView.findViewById(MResources.getId(getContext(),
                "useelogin"));
        etCode = mView.findViewById(MResources.getId(getContext(),
                "et_pwd_code_phone"));
        tvTips = mView.findViewById(MResources.getId(getContext(),
                "tv_tips"));
        tvRegulation = mView.findViewById(MResources
                .getId(getContext(), "tvRegulation"));
        fl_username = mView.findViewById(MResources
                .getId(getContext(), "fl_username"));
        fl_phone = mView.findViewById(MResources
                .getId(getContext(), "fl_phone"));
        tv_switchover = mView.findViewById(MResources
                .getId(getContext(), "tv_switchover"));
        tv_rn_toast = mView.findViewById(MResources
                .getId(getContext(), "tv_rn_toast"));
        tv_rn_title = mView.findViewById(MResources
                .getId(getContext(), "tv_rn_title"));
        btn_rn_close = mView.findViewById(MResources
                .getId(getContext(), "btn_rn_close"));
        ll_content = mView.findViewById(MResources
                .getId(getContext(), "ll_content"));
        ll_code = mView.findViewById(MResources
                .getId(getContext(), "ll_code"));
        // These are looked up on the dialog itself rather than on mView, which works because mView
        // is already the content view.
        tv_code_phone = findViewById(MResources.getId(getContext(), "tv_code_phone"));
        tv_send_again = findViewById(MResources.getId(getContext(), "tv_send_again"));
        tv_question = findViewById(MResources.getId(getContext(), "tv_question"));
        cf_phone_code = findViewById(MResources.getId(getContext(), "cf_phone_code"));
        tv_code_toast = findViewById(MResources.getId(getContext(), "tv_code_toast"));

        // Other userType values leave the close button with its layout-defined visibility.
        if (userType == 1) {
            btn_rn_close.setVisibility(View.VISIBLE);
        }

        btn_rn_close.setOnClickListener(this);

        tv_switchover.setOnClickListener(this);
        btnUserLogin.setOnClickListener(this);
        tv_question.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tv_send_again.setOnClickListener(this);
        groupTabs
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        checkChange(checkedId);
                    }
                });

        setUserTips();
        /**
         * code结果监听
         */
        cf_phone_code.setOnInputListener(new CFPhoneCode.OnInputListener() {
            @Override
            public void onInput() {

            }

            // A complete code triggers the bind with an empty username, the phone field's text and
            // the current type.
            @Override
            public void onSucess(String code) {
                String phone = etPhone.getText().toString();
                accountBind(code, phone, "", etPwd.getText().toString(), type);
            }
        });

        helper = new LoginInputHelper(btnUserLogin);
        helper.bindInputs(etAccount, etPwd);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("onTouchEvent:" + event.getAction());
        // A touch-down hides the soft keyboard for the focused view, using the input manager
        // fetched in onStart.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                manager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * Only affects the dialog if it is called before onCreate, because the value is read there
     * once.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }
}
