/*
 * Runs a non-cancelable dialog that binds a phone number by SMS code or verifies a real name and
 * ID number, either for the logged-in user or as part of registration. The boolean isChange picks
 * the mode: goChange flips it and rebuilds the form, and goIdentify reads it to choose a request.
 * onCreate sets the starting mode from identifyType. In phone mode a successful SMS request swaps
 * in the code panel and starts countdownRunnable, and a complete code from CFPhoneCode sends
 * bindMobile. In real-name mode, setParams decides between a plain identify call and
 * register-with-identity; outcomes reach IdentifyDialogInterface and are reported through
 * realNameCollection. setParams and setDialogInterface must be called before the user submits,
 * because the success paths call dialogInterface without a null check.
 */
package com.ralveto.wight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.component.DialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.RealNameService;
import com.ralveto.remote.api.ServiceFactory;
import com.ralveto.remote.api.ServiceInterface;
import com.ralveto.remote.bean.AuthResult;
import com.ralveto.remote.bean.IdentifyResult;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PreferenceStore;
import com.ralveto.utils.ShanyanManager;
import com.ralveto.utils.TextValidator;
import com.ralveto.utils.UrlUtils;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The views are looked up by resource name through MResources, so the layout must define every id
 * that onCreate requests.
 */
public class IdentifyDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Two pairs of these constants share values: TYPE_LOGIN and TYPE_REGISTER_PHONE are both 2,
     * and TYPE_REGISTER and TYPE_REGISTER_USER are both 1. In the code shown, only
     * TYPE_REGISTER_USER and TYPE_REGISTER_PHONE are compared, and only against the value stored
     * by setParams.
     */
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_PAY = 3;
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_REGISTER_PHONE = 2;
    public static final int TYPE_REGISTER_USER = 1;
    private Button btn_bind_identify;
    Button btn_kefu_tip;
    private Button btn_rn_close;
    private Button btn_rn_send;
    CFPhoneCode cf_phone_code;
    IdentifyDialogInterface dialogInterface;
    EditText et_rn_id;
    EditText et_rn_name;
    private EditText et_verification_code;
    private FrameLayout fl_verification_code;
    private ImageView iv_rn_id;
    private ImageView iv_rn_name;
    LinearLayout ll_code;
    LinearLayout ll_content;
    InputMethodManager manager;
    /**
     * Set through setRealNameType and passed unchanged as the first argument of every
     * realNameCollection call.
     */
    int realname_type;
    /**
     * Stays null unless setParams supplies it. When it is non-null, the real-name submit registers
     * a new account, and the callbacks read its "mobile", "userName" and "password" entries.
     */
    HashMap<String, Object> registerParams;
    private TextView tvRegulation;
    TextView tv_code_phone;
    TextView tv_code_toast;
    private LinearLayout tv_id_tips;
    private TextView tv_kefu;
    TextView tv_onekey;
    private TextView tv_question;
    /**
     * Chooses the registration endpoint in identifyAndRegister. Values other than 1 and 2 make
     * that method return without sending anything.
     */
    private int type;
    /**
     * True means the form is in name-and-ID mode and false means phone-binding mode. Only goChange
     * and onCreate change it.
     */
    private boolean isChange = false;
    /**
     * Seconds left before a new SMS code may be requested. getVerificationCode resets it to 60 and
     * countdownRunnable lowers it to 0.
     */
    int sec = 60;
    /**
     * True while the code-entry panel replaces the input panel. The close button reads it to
     * decide whether to go back or give up.
     */
    boolean isInCode = false;
    /**
     * Handles register-with-identity by phone. A success disables the register, login and pay
     * validation flags, works out the age from the typed ID, and passes the mobile and password to
     * realNameCollection with status 1. Any failure sends status 2 with null credentials, so the
     * dialog stays open.
     */
    private ApiSubscriber<JSONObject> phoneCallback = new ApiSubscriber<JSONObject>(AppConfig.appKey, null) {
        public void onCompleted() {
            Logger.debug("oniCompleted");
            PVStatistics.getInstance(IdentifyDialog.this.getContext()).push("dialog_name_verified");
        }

        public void onError(Throwable e) {
            Logger.error(e);
            Toast.makeText(IdentifyDialog.this.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            IdentifyDialog.this.realNameCollection(IdentifyDialog.this.realname_type, 1, 2, null, null);
        }

        public void onNext(ApiResponse<JSONObject> response) {
            String password = null;
            int status = 2;
            String mobile = null;
            if (response.isSuccess()) {
                IdentifyDialog.this.toast("");
                AppConfig.validateConfig.register.enabled = false;
                AppConfig.validateConfig.login.enabled = false;
                AppConfig.validateConfig.pay.enabled = false;
                mobile = (String) IdentifyDialog.this.registerParams.get("mobile");
                String registerPassword = (String) IdentifyDialog.this.registerParams.get("password");
                String idNumber = IdentifyDialog.this.et_rn_id.getText().toString().trim();
                try {
                    // getAge throws for IDs that are not 15 or 18 characters or do not parse. The
                    // catch below swallows that, so AppConfig.age keeps its earlier value and no
                    // health dialog appears.
                    AppConfig.age = IdentifyDialog.getAge(idNumber);
                    if (AppConfig.age < 18 && AppConfig.show_health_tips == 1) {
                        new HealthServiceDialog(IdentifyDialog.this.getContext(), 1).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                status = 1;
                password = registerPassword;
            } else {
                Toast.makeText(IdentifyDialog.this.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                status = 2;
            }
            IdentifyDialog.this.realNameCollection(IdentifyDialog.this.realname_type, 1, status, mobile, password);
        }
    };
    /**
     * Does the same work as phoneCallback for username registration, except that it forwards the
     * "userName" entry as the name given to the success callback.
     */
    private ApiSubscriber<JSONObject> userCallback = new ApiSubscriber<JSONObject>(AppConfig.appKey, null) {
        public void onCompleted() {
            Logger.debug("oniCompleted");
            PVStatistics.getInstance(IdentifyDialog.this.getContext()).push("dialog_name_verified");
        }

        public void onError(Throwable e) {
            Logger.error(e);
            Toast.makeText(IdentifyDialog.this.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            IdentifyDialog.this.realNameCollection(IdentifyDialog.this.realname_type, 1, 2, null, null);
        }

        public void onNext(ApiResponse<JSONObject> response) {
            String password = null;
            Logger.error(response.toString());
            int status = 2;
            String userName = null;
            if (response.isSuccess()) {
                IdentifyDialog.this.toast("");
                AppConfig.validateConfig.register.enabled = false;
                AppConfig.validateConfig.login.enabled = false;
                AppConfig.validateConfig.pay.enabled = false;
                userName = (String) IdentifyDialog.this.registerParams.get("userName");
                String registerPassword = (String) IdentifyDialog.this.registerParams.get("password");
                String idNumber = IdentifyDialog.this.et_rn_id.getText().toString().trim();
                try {
                    AppConfig.age = IdentifyDialog.getAge(idNumber);
                    if (AppConfig.age < 18 && AppConfig.show_health_tips == 1) {
                        new HealthServiceDialog(IdentifyDialog.this.getContext(), 1).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                status = 1;
                password = registerPassword;
            } else {
                Toast.makeText(IdentifyDialog.this.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            IdentifyDialog.this.realNameCollection(IdentifyDialog.this.realname_type, 1, status, userName, password);
        }
    };
    // Counts down the resend timer once per second
    Runnable countdownRunnable = new Runnable() {
        public void run() {
            try {
                // The chain stops for good once the dialog is hidden or the views are gone.
                // dismiss also removes any pending post.
                if (IdentifyDialog.this.getContext() != null && IdentifyDialog.this.tv_send_again != null && IdentifyDialog.this.isShowing()) {
                    if (IdentifyDialog.this.sec > 0) {
                        IdentifyDialog.this.sec--;
                        IdentifyDialog.this.tv_send_again.setText(IdentifyDialog.this.sec + "");
                        // Removing before postDelayed keeps exactly one pending tick. Otherwise a
                        // second chain started by another send would make the count drop twice per
                        // second.
                        IdentifyDialog.this.tv_send_again.removeCallbacks(IdentifyDialog.this.countdownRunnable);
                        IdentifyDialog.this.tv_send_again.postDelayed(IdentifyDialog.this.countdownRunnable, 1000);
                        return;
                    }
                    // When sec reaches 0 the label is cleared and no new tick is posted. That is
                    // the state in which a tap on tv_send_again may request a new code.
                    IdentifyDialog.this.tv_send_again.setText("");
                    IdentifyDialog.this.tv_send_again.removeCallbacks(IdentifyDialog.this.countdownRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Context mContext;
    int identifyType;
    /**
     * Built once in the constructor from ServiceFactory. The requests shown go through RemoteApi
     * instead.
     */
    ServiceInterface realNameService;
    private TextView tv_rn_change;
    TextView tv_rn_title;
    TextView tv_rn_toast;
    TextView tv_send_again;

    public interface IdentifyDialogInterface {
        void onFail(IdentifyDialog identifyDialog);

        void onSuccess(IdentifyDialog identifyDialog);

        void onSuccess(IdentifyDialog identifyDialog, String name, String password);
    }

    /**
     * The dialog style is looked up by name at runtime, and the context is kept in mContext for
     * starting the link activity in setSpan.
     */
    public IdentifyDialog(Context context, int identifyType) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        this.mContext = context;
        this.identifyType = identifyType;
        this.realNameService = ServiceFactory.getInstance().create(RealNameService.class);
    }

    /**
     * Returns from the code-entry panel to the input panel without cancelling the countdown, so a
     * fresh request still waits for sec to run out.
     */
    private void back() {
        this.isInCode = false;
        this.ll_content.setVisibility(View.VISIBLE);
        this.tv_rn_title.setVisibility(View.VISIBLE);
        this.btn_kefu_tip.setVisibility(View.VISIBLE);
        this.ll_code.setVisibility(View.GONE);
    }

    // Reads the birth date from an 18- or 15-digit ID number
    public static int getAge(String idNumber) throws ParseException {
        // An 18-character ID holds yyyyMMdd at positions 6 to 13, and a 15-character ID holds
        // yyMMdd at positions 6 to 11, to which "19" is prefixed. Any other length throws.
        String birthday;
        if (idNumber.length() == 18) {
            birthday = idNumber.substring(6, 14);
        } else if (idNumber.length() == 15) {
            birthday = "19" + idNumber.substring(6, 12);
        } else {
            throw new RuntimeException("");
        }
        System.out.println(birthday);
        Date date = new SimpleDateFormat("yyyyMMdd").parse(birthday);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(date);
        // The age is the difference in calendar years, lowered by one if this year's birthday has
        // not come yet. For example, someone born in month 5 of year Y, checked in month 4 of year
        // Y+20, gets 20 − 1 = 19.
        int age = year - calendar.get(Calendar.YEAR);
        if (month < calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day < calendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Returns the start and the exclusive end of the first match of part. When there is no match
     * the start is −1, which setSpan treats as "skip".
     */
    private int[] getStartEnd(String text, String part) {
        return new int[]{text.indexOf(part), text.indexOf(part) + part.length()};
    }

    /**
     * The phone must be non-empty and pass both TextValidator checks, or the status line is
     * cleared and no request is sent. UrlUtils.prepare runs before the request is built.
     */
    private void getVerificationCode() {
        this.tv_rn_toast.setText("正在获取，请稍后");
        final UserInfo user = UserManager.getInstance().getCurrentUser();
        final String phone = this.et_rn_name.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !TextValidator.isValid(phone) || !TextValidator.isPhoneNumber(phone)) {
            this.tv_rn_toast.setText("");
            return;
        }
        // user.uid is dereferenced without a check, so a user must be logged in before a code is
        // requested.
        HashMap<String, String> params = RequestParams.smsCodeParams(getContext(), AppConfig.appId, user.uid, phone);
        UrlUtils.prepare();
        RemoteApi.getInstance().sendSmsCode("" + AppConfig.appId, AppConfig.appKey, params).subscribe(new ApiSubscriber<String>(AppConfig.appKey, AppConfig.EncryptToken) {
            public void onCompleted() {
                Logger.debug("onCompleted");
            }

            public void onError(Throwable e) {
                Logger.error(e);
                IdentifyDialog.this.tv_rn_toast.setText(e.getMessage());
            }

            public void onNext(ApiResponse<String> response) {
                Logger.info(response.toString());
                // On success the form is swapped for the code panel: the keyboard opens on the
                // code boxes, the target number is shown, and the countdown restarts at 60.
                // Removing first keeps a single countdown chain running.
                if (response.isSuccess()) {
                    IdentifyDialog.this.tv_rn_toast.setText(response.getMessage());
                    IdentifyDialog.this.tv_code_toast.setText(response.getMessage());
                    IdentifyDialog.this.ll_content.setVisibility(View.GONE);
                    IdentifyDialog.this.tv_rn_title.setVisibility(View.GONE);
                    IdentifyDialog.this.btn_kefu_tip.setVisibility(View.GONE);
                    IdentifyDialog.this.ll_code.setVisibility(View.VISIBLE);
                    if (IdentifyDialog.this.cf_phone_code != null) {
                        IdentifyDialog.this.cf_phone_code.showSoftInput();
                    }
                    IdentifyDialog.this.tv_code_phone.setText("" + phone);
                    IdentifyDialog.this.sec = 60;
                    IdentifyDialog.this.tv_send_again.removeCallbacks(IdentifyDialog.this.countdownRunnable);
                    IdentifyDialog.this.tv_send_again.post(IdentifyDialog.this.countdownRunnable);
                    IdentifyDialog.this.isInCode = true;
                    return;
                }
                // On failure the input panel stays and the server message is shown in both status
                // lines.
                IdentifyDialog.this.isInCode = false;
                IdentifyDialog.this.tv_rn_toast.setText(response.getMessage());
                IdentifyDialog.this.tv_code_toast.setText(response.getMessage());
            }
        });
    }

    /**
     * The first branch switches to name-and-ID mode by showing et_rn_id and hiding the SMS field
     * and send button. The second switches to phone-binding mode with a numeric phone field and
     * the SMS controls. Each switch clears all three inputs, so partly typed data from the other
     * mode never gets submitted.
     */
    private void goChange() {
        String text;
        if (!this.isChange) {
            this.isChange = true;
            String title = getContext().getString(MResources.getStringId(getContext(), "sj_real_name"));
            this.tv_rn_title.setText(!TextUtils.isEmpty(title) ? title.replace("", "") : title);
            this.iv_rn_name.setImageResource(MResources.getDrawableId(getContext(), "sj_rn_name"));
            this.iv_rn_id.setImageResource(MResources.getDrawableId(getContext(), "sj_rn_id"));
            this.et_rn_name.setText("");
            this.et_rn_name.setHint("");
            this.et_rn_name.setInputType(InputType.TYPE_CLASS_TEXT);
            this.et_rn_id.setText("");
            this.et_rn_id.setVisibility(View.VISIBLE);
            this.et_verification_code.setText("");
            this.et_verification_code.setVisibility(View.GONE);
            String digits = getContext().getResources().getString(MResources.getStringId(getContext(), "sj_rn_id_digits"));
            this.et_verification_code.setKeyListener(DigitsKeyListener.getInstance(digits));
            this.btn_rn_send.setVisibility(View.GONE);
            this.tv_rn_change.setText("");
            this.tv_rn_toast.setText("实名信息一旦确认无法更改，请谨慎操作");
            this.tv_id_tips.setVisibility(View.VISIBLE);
            this.btn_kefu_tip.setVisibility(View.VISIBLE);
            this.btn_bind_identify.setText("");
            return;
        }
        this.isChange = false;
        String title = getContext().getString(MResources.getStringId(getContext(), "cf_mobile_registration"));
        if (!TextUtils.isEmpty(title)) {
            text = title.replace("", "");
        } else {
            text = title;
        }
        this.tv_rn_title.setText(text);
        this.iv_rn_name.setImageResource(MResources.getDrawableId(getContext(), "cf_rn_phone_num"));
        this.iv_rn_id.setImageResource(MResources.getDrawableId(getContext(), "sj_rn_sms_verification"));
        this.et_rn_name.setText("");
        this.et_rn_name.setHint("请输入您的手机号码");
        this.et_rn_name.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.et_rn_id.setText("");
        // INVISIBLE rather than GONE keeps the ID field's space in the layout, so the form height
        // does not jump between modes.
        this.et_rn_id.setVisibility(View.INVISIBLE);
        this.et_verification_code.setText("");
        this.et_verification_code.setVisibility(View.VISIBLE);
        this.btn_rn_send.setVisibility(View.VISIBLE);
        this.tv_rn_change.setText("");
        this.tv_rn_toast.setText("请绑定手机号");
        this.tv_id_tips.setVisibility(View.VISIBLE);
        this.btn_kefu_tip.setVisibility(View.GONE);
        this.btn_bind_identify.setText("");
        this.fl_verification_code.setVisibility(View.GONE);
    }

    /**
     * Phone mode always starts by requesting an SMS code. In name mode, registration is chosen
     * only when setParams supplied registerParams; otherwise the identity is attached to the
     * current user.
     */
    private void goIdentify() {
        if (!this.isChange) {
            getVerificationCode();
        } else if (this.registerParams != null) {
            identifyAndRegister();
        } else {
            identifyAfterLogin();
        }
    }

    /**
     * Requires a logged-in user, because user.uid is read without a check. Empty name or ID clears
     * the status line and sends nothing.
     */
    private void identifyAfterLogin() {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        final String name = this.et_rn_name.getText().toString().trim();
        String idNumber = this.et_rn_id.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            this.tv_rn_toast.setText("");
        } else {
            RemoteApi.getInstance().identify("" + AppConfig.appId, AppConfig.appKey, RequestParams.buildIdentifyParams(getContext(), "" + AppConfig.appId, AppConfig.ver_id, user.uid, name, idNumber)).subscribe(new ApiSubscriber<IdentifyResult>(AppConfig.appKey, AppConfig.EncryptToken) {
                public void onCompleted() {
                    Logger.debug("oniCompleted");
                    PVStatistics.getInstance(IdentifyDialog.this.getContext()).push("dialog_name_verified");
                }

                public void onError(Throwable e) {
                    Logger.error(e);
                    Toast.makeText(IdentifyDialog.this.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    // Only identifyType 2 reports the outcome to realNameCollection. Other types
                    // just show the toast.
                    if (IdentifyDialog.this.identifyType == 2) {
                        IdentifyDialog.this.realNameCollection(IdentifyDialog.this.realname_type, 1, 2, null, null);
                    }
                }

                public void onNext(ApiResponse<IdentifyResult> response) {
                    Logger.error(response.toString());
                    int status;
                    if (response.isSuccess()) {
                        // A success disables the register, login and pay validation flags, tells
                        // the listener, and ends a guest session in progress by moving
                        // guestingStatus from 1 to 2. It then applies the returned real-name data,
                        // which may trigger the health dialog for users under 18.
                        AppConfig.validateConfig.register.enabled = false;
                        AppConfig.validateConfig.login.enabled = false;
                        AppConfig.validateConfig.pay.enabled = false;
                        IdentifyDialog.this.dialogInterface.onSuccess(IdentifyDialog.this);
                        if (AppConfig.guestingStatus == 1) {
                            SjyxSDK.getInstance().stopGuestDealy();
                            AppConfig.guestingStatus = 2;
                        }
                        if (response.data != null) {
                            SjyxSDK.getInstance().applyRealName(IdentifyDialog.this.getContext(), response.data);
                            if (response.data.age < 18 && AppConfig.show_health_tips == 1) {
                                DialogActivity.showHealthDialog(IdentifyDialog.this.getContext());
                            }
                        }
                        if (IdentifyDialog.this.identifyType != 2) {
                            return;
                        }
                        status = 1;
                    } else {
                        Toast.makeText(IdentifyDialog.this.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        if (IdentifyDialog.this.identifyType != 2) {
                            return;
                        }
                        status = 2;
                    }
                    // A null name is passed here, so realNameCollection will not call onSuccess a
                    // second time or dismiss the dialog.
                    IdentifyDialog.this.realNameCollection(IdentifyDialog.this.realname_type, 1, status, null, null);
                }
            });
        }
    }

    /**
     * Combines the typed name and ID with the stored registration fields. The setParams type picks
     * both the endpoint and the shared callback that finishes the registration.
     */
    private void identifyAndRegister() {
        final String name = this.et_rn_name.getText().toString().trim();
        final String idNumber = this.et_rn_id.getText().toString().trim();
        ApiCall<JSONObject> call;
        ApiSubscriber<JSONObject> callback;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            this.tv_rn_toast.setText("");
            return;
        }
        HashMap map = RequestParams.buildRegisterIdentifyParams(getContext(), this.registerParams, name, idNumber);
        int registerType = this.type;
        if (registerType == TYPE_REGISTER_USER) {
            call = RemoteApi.getInstance().registerUserWithIdentity("" + AppConfig.appId, AppConfig.appKey, map);
            callback = this.userCallback;
        } else if (registerType == TYPE_REGISTER_PHONE) {
            call = RemoteApi.getInstance().registerPhoneWithIdentity("" + AppConfig.appId, AppConfig.appKey, map);
            callback = this.phoneCallback;
        } else {
            return;
        }
        call.subscribe(callback);
    }

    /**
     * Ranges with a negative start are skipped. Otherwise the text gets a tap handler that opens
     * AppConfig.DESCRIPTION_LINK and a colour over the same range. The handler casts mContext to
     * Activity, so the dialog must be built with an Activity context for links to work.
     */
    private void setSpan(SpannableStringBuilder spannableStringBuilder, int[] range) {
        if (range[0] >= 0) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.DESCRIPTION_LINK));
                    ((Activity) IdentifyDialog.this.mContext).startActivity(intent);
                }
            }, range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#efae0b")), range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The positive button does nothing beyond the alert's default close. The negative button
     * reports failure to the listener if one is set.
     */
    private void showAlter(String message) {
        new AlertDialog.Builder(getContext()).setTitle("").setMessage(message + "").setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                if (IdentifyDialog.this.dialogInterface != null) {
                    IdentifyDialog.this.dialogInterface.onFail(IdentifyDialog.this);
                }
            }
        }).create().show();
    }

    /**
     * Checked for null because it may be called before onCreate has looked up the button.
     */
    public void backBtnShowOrHide(boolean show) {
        if (this.btn_rn_close != null) {
            this.btn_rn_close.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clearing manager stops onTouchEvent from hiding the keyboard after close. Removing the
     * countdown callback stops a pending tick from running on a closed dialog.
     */
    public void dismiss() {
        this.manager = null;
        super.dismiss();
        if (this.tv_send_again != null) {
            this.tv_send_again.removeCallbacks(this.countdownRunnable);
        }
    }

    /**
     * Ids are resolved by name through MResources at runtime, which is why this is an if/else
     * chain and not a switch on constants.
     */
    public void onClick(View view) {
        if (view.getId() == MResources.getId(getContext(), "btn_bind_identify")) {
            goIdentify();
        } else if (view.getId() == MResources.getId(getContext(), "btn_rn_close")) {
            // Close means "back" while the code panel is visible. Otherwise it reports failure,
            // plus status 0 for identifyType 2. It does not dismiss the dialog itself, so closing
            // is left to the listener.
            if (this.isInCode) {
                back();
                return;
            }
            if (this.dialogInterface != null) {
                this.dialogInterface.onFail(this);
            }
            if (this.identifyType == 2) {
                realNameCollection(this.realname_type, 1, 0, null, null);
            }
        } else if (view.getId() == MResources.getId(getContext(), "tv_rn_change")) {
            goChange();
        } else if (view.getId() == MResources.getId(getContext(), "btn_rn_send")) {
            getVerificationCode();
        } else if (view.getId() == MResources.getId(getContext(), "tv_onekey")) {
            // The dialog is dismissed before the one-key binding flow starts. On any failure other
            // than code 7 a flag is stored in preferences, and in every failure case SjyxSDK is
            // asked to show an ID dialog again.
            dismiss();
            final PreferenceStore preferenceStore = new PreferenceStore(getContext());
            ShanyanManager.getInstance().permissionForAuthBind(getContext(), new ShanyanManager.ShanyanCallback() {
                public void onFail(int code, String message) {
                    Logger.error("ShanyanManager permissionForAuthBind onFail");
                    if (code != 7) {
                        preferenceStore.putString("account_file_name", "shanyan_no_use", "1");
                    }
                    SjyxSDK.getInstance().showIdDialog();
                }

                public void onState(int state, String message, String extra) {
                    SjyxSDK.getInstance().setOneShow(state == 2);
                }

                public void onSucceed(ApiResponse<AuthResult> response) {
                    Logger.error("ShanyanManager permissionForAuthBind onSucceed");
                }
            });
        } else if (view.getId() == MResources.getId(getContext(), "btn_kefu_tip")) {
            SjyxSDK.getInstance().showKefu(getContext());
        } else if (view.getId() != MResources.getId(getContext(), "tv_send_again")) {
            if (view.getId() == MResources.getId(getContext(), "tv_question")) {
                SjyxSDK.getInstance().showKefu(getContext());
            }
        } else if (this.sec <= 0) {
            getVerificationCode();
        }
    }

    /**
     * setCancelable(false) blocks the back key and outside taps, so the dialog closes only through
     * its own buttons or callbacks.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(MResources.getLayoutId(getContext(), "sjdialog_identify"));
        setCancelable(false);
        this.btn_bind_identify = findViewById(MResources.getId(getContext(), "btn_bind_identify"));
        this.btn_rn_close = findViewById(MResources.getId(getContext(), "btn_rn_close"));
        this.tv_rn_change = findViewById(MResources.getId(getContext(), "tv_rn_change"));
        this.btn_rn_send = findViewById(MResources.getId(getContext(), "btn_rn_send"));
        this.et_rn_name = findViewById(MResources.getId(getContext(), "et_rn_name"));
        this.et_rn_id = findViewById(MResources.getId(getContext(), "et_rn_id"));
        this.et_verification_code = findViewById(MResources.getId(getContext(), "et_verification_code"));
        this.tv_rn_title = findViewById(MResources.getId(getContext(), "tv_rn_title"));
        this.tvRegulation = findViewById(MResources.getId(getContext(), "tvRegulation"));
        this.tv_rn_toast = findViewById(MResources.getId(getContext(), "tv_rn_toast"));
        this.tv_kefu = findViewById(MResources.getId(getContext(), "tv_kefu"));
        this.iv_rn_name = findViewById(MResources.getId(getContext(), "iv_rn_name"));
        this.iv_rn_id = findViewById(MResources.getId(getContext(), "iv_rn_id"));
        this.tv_id_tips = findViewById(MResources.getId(getContext(), "layout_tips"));
        this.tv_onekey = findViewById(MResources.getId(getContext(), "tv_onekey"));
        this.btn_kefu_tip = findViewById(MResources.getId(getContext(), "btn_kefu_tip"));
        this.fl_verification_code = findViewById(MResources.getId(getContext(), "fl_verification_code"));
        this.ll_content = findViewById(MResources.getId(getContext(), "ll_content"));
        this.ll_code = findViewById(MResources.getId(getContext(), "ll_code"));
        this.tv_code_phone = findViewById(MResources.getId(getContext(), "tv_code_phone"));
        this.tv_send_again = findViewById(MResources.getId(getContext(), "tv_send_again"));
        this.tv_question = findViewById(MResources.getId(getContext(), "tv_question"));
        this.cf_phone_code = findViewById(MResources.getId(getContext(), "cf_phone_code"));
        this.tv_code_toast = findViewById(MResources.getId(getContext(), "tv_code_toast"));
        // onSucess receives the full code from CFPhoneCode. The phone must still be valid, and the
        // current user's uid is read unchecked. A failed bind clears the boxes so the user can
        // type again without erasing them.
        this.cf_phone_code.setOnInputListener(new CFPhoneCode.OnInputListener() {
            public void onInput() {
            }

            public void onSucess(String code) {
                final UserInfo user = UserManager.getInstance().getCurrentUser();
                final String phone = IdentifyDialog.this.et_rn_name.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || !TextValidator.isPhoneNumber(phone)) {
                    IdentifyDialog.this.tv_code_toast.setText("");
                } else {
                    RemoteApi.getInstance().bindMobile("" + AppConfig.appId, AppConfig.appKey, RequestParams.bindMobileParams(IdentifyDialog.this.getContext(), user.uid, code, phone, AppConfig.appId)).subscribe(new ApiSubscriber<String>(AppConfig.appKey, AppConfig.EncryptToken) {
                        public void onCompleted() {
                            Logger.debug("oniCompleted");
                            PVStatistics.getInstance(IdentifyDialog.this.getContext()).push("dialog_phone_binding");
                        }

                        public void onError(Throwable e) {
                            Logger.error("onError");
                            Logger.error(e);
                            if (IdentifyDialog.this.cf_phone_code != null) {
                                IdentifyDialog.this.cf_phone_code.clear();
                            }
                        }

                        public void onNext(ApiResponse<String> response) {
                            Logger.error("onNext");
                            if (response.isSuccess()) {
                                Logger.error("onNext result true");
                                // Clears the global flag that marks phone binding as required,
                                // then hands control to the listener.
                                AppConfig.bund_mobile = false;
                                IdentifyDialog.this.dialogInterface.onSuccess(IdentifyDialog.this);
                                return;
                            }
                            Logger.error("onNext result false");
                            IdentifyDialog.this.tv_code_toast.setText(response.getMessage());
                            if (IdentifyDialog.this.cf_phone_code != null) {
                                IdentifyDialog.this.cf_phone_code.clear();
                            }
                        }
                    });
                }
            }
        });
        this.btn_bind_identify.setOnClickListener(this);
        this.btn_rn_close.setOnClickListener(this);
        this.tv_rn_change.setOnClickListener(this);
        this.btn_rn_send.setOnClickListener(this);
        this.tv_onekey.setOnClickListener(this);
        this.btn_kefu_tip.setOnClickListener(this);
        this.tv_send_again.setOnClickListener(this);
        this.tv_question.setOnClickListener(this);
        if (!TextUtils.isEmpty(AppConfig.phone) && this.tv_kefu != null) {
            this.tv_kefu.setText(AppConfig.phone);
        }
        // The description may contain several titles, each turned into its own link. For example,
        // in "x《ab》" the opening mark at index 1 and the closing mark at index 4 give the range
        // [1, 5), which includes both marks.
        if (this.tvRegulation != null) {
            // Each 《...》 title in the description becomes a link
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppConfig.DESCRIPTION);
            for (int i = 0; i < AppConfig.DESCRIPTION.length(); i++) {
                if (AppConfig.DESCRIPTION.charAt(i) == 12298) {
                    int[] range = {i, 0};
                    int end = i + 1;
                    while (true) {
                        if (end < AppConfig.DESCRIPTION.length()) {
                            if (AppConfig.DESCRIPTION.charAt(end) == 12299) {
                                range[1] = end + 1;
                                break;
                            }
                            end++;
                        } else {
                            break;
                        }
                    }
                    setSpan(spannableStringBuilder, range);
                }
            }
            this.tvRegulation.setMovementMethod(LinkMovementMethod.getInstance());
            this.tvRegulation.setText(spannableStringBuilder);
        }
        // identifyType 2 starts in name-and-ID mode with the mode switch hidden. identifyType 1
        // starts in phone-binding mode with the binding tip and no switch. Any other value starts
        // in name-and-ID mode with the switch visible. isChange is set to the opposite of the
        // target mode because goChange flips it.
        if (this.identifyType == 2) {
            this.isChange = false;
            goChange();
            this.tv_rn_change.setVisibility(View.GONE);
        } else if (this.identifyType != 1) {
            this.isChange = false;
            goChange();
        } else {
            this.isChange = true;
            goChange();
            this.tvRegulation.setText(getContext().getString(MResources.getStringId(getContext(), "cf_binding_phone_tip")));
            this.tvRegulation.setVisibility(View.VISIBLE);
            this.tv_rn_change.setVisibility(View.GONE);
        }
        // Obtained last, once the views exist. dismiss sets it back to null.
        this.manager = (InputMethodManager) getContext().getSystemService("input_method");
    }

    /**
     * The dialog receives only touches that no child view consumed, so a tap on empty space hides
     * the keyboard for the focused field.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Logger.debug("onTouchEvent:" + motionEvent.getAction());
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            if (this.manager != null) {
                this.manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Sends the outcome to the server, with uid "0" when nobody is logged in. The shown callers
     * pass scene 1 and status 1 for success, 2 for failure and 0 for close. Completion only
     * finishes registration: the success callback with the credentials and the dismiss run only
     * when a non-empty name was passed.
     */
    public void realNameCollection(int realNameType, int scene, int status, final String name, final String password) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        String uid = "0";
        if (!(user == null || user.uid == null)) {
            uid = user.uid;
        }
        RemoteApi.getInstance().realNameCollection("" + AppConfig.appId, AppConfig.appKey, RequestParams.buildRealNameCollectionParams(getContext(), uid, AppConfig.ver_id, AppConfig.appId, realNameType, scene, status)).subscribe(new ApiSubscriber<String>(AppConfig.appKey, AppConfig.EncryptToken) {
            public void onCompleted() {
                Logger.debug("onCompleted");
                if (!TextUtils.isEmpty(name)) {
                    IdentifyDialog.this.dialogInterface.onSuccess(IdentifyDialog.this, name, password);
                    IdentifyDialog.this.dismiss();
                }
            }

            public void onError(Throwable e) {
                Logger.error(e);
            }

            public void onNext(ApiResponse<String> response) {
                Logger.info(response.toString());
            }
        });
    }

    public void setDialogInterface(IdentifyDialogInterface identifyDialogInterface) {
        this.dialogInterface = identifyDialogInterface;
    }

    /**
     * Posting through tv_onekey applies the change on the view's thread after it is attached. The
     * method needs onCreate to have run, because tv_onekey is dereferenced at once. INVISIBLE
     * keeps its space in the layout.
     */
    public void setOneKeyShow(final boolean show) {
        this.tv_onekey.post(new Runnable() {
            public void run() {
                IdentifyDialog.this.tv_onekey.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Must be called before the user submits in name mode. A non-null map makes goIdentify take
     * the registration path instead of the logged-in identify path.
     */
    public void setParams(int type, HashMap<String, Object> registerParams) {
        this.type = type;
        this.registerParams = registerParams;
    }

    public void setRealNameType(int realNameType) {
        this.realname_type = realNameType;
    }

    /**
     * Falls back to a log line when the dialog has no context to show a toast in.
     */
    protected void toast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            Log.w("kk", message);
        }
    }
}
