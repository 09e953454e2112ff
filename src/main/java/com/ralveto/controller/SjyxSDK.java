package com.ralveto.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginListener;
import com.ralveto.common.PaymentInfo;
import com.ralveto.component.PayActivity;
import com.ralveto.component.PermissionActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.init.InitHelper;
import com.ralveto.remote.ConfigRemote;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.bean.IdentifyResult;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.ScheduleManager;
import com.ralveto.utils.UrlUtils;
import com.ralveto.wight.AccountSelDialog;
import com.ralveto.wight.CustomerDialog;
import com.ralveto.wight.DownLoadBoxDialog;
import com.ralveto.wight.Exitdialog;
import com.ralveto.wight.FollowDialog;
import com.ralveto.wight.GreenPlayDialog;

import java.util.Collections;
import java.util.List;

/**
 * The SDK's hub: start-up (permissions, init, privacy), login and logout with the dialogs that
 * follow a login, and the dialogs the game and the SDK's other parts open through it.
 */
public class SjyxSDK {
    /**
     * send(MSG_LOGOUT, reason) logs the user out; send(MSG_AGE, age) tells the real-name check's age.
     */
    public static final int MSG_LOGOUT = 3;
    static final int MSG_AGE = 491007;
    private static SjyxSDK instance;

    public Activity gameActivity;
    final Handler handler;
    DialogManager dialogManager = new DialogManager();
    LaunchController launchController;
    private LoginListener loginListener;
    private final Runnable guestTimeout = new Runnable() {
        @Override
        public void run() {
            AppConfig.guestingStatus = 2;
            dialogManager.notifyEvent("identifyDialog");
        }
    };

    private SjyxSDK() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_LOGOUT) {
                    logout();
                } else if (msg.what == MSG_AGE) {
                    AppConfig.age = (Integer) msg.obj;
                }
                return true;
            }
        });
    }

    public static synchronized SjyxSDK getInstance() {
        if (instance == null) {
            instance = new SjyxSDK();
        }
        return instance;
    }

    /**
     * The application's part of start-up: the server setting and the saved users.
     */
    public void applicationInit(Context context) {
        ConfigRemote.getInstance().init(context);
        UserManager.getInstance().init(context);
    }

    /**
     * Starts the SDK in the game's activity: the permission screen, the init request, and the
     * privacy prompt when the reply asks for it; then the listener hears Success (or fail).
     */
    public void init(Activity activity, int appId, String appKey, InitListener listener) {
        gameActivity = activity;
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        dialogManager = new DialogManager();
        dialogManager.setEventListener(new DialogEventHandler(this));
        ScheduleManager.getInstance().setErrorCallback(new SdkErrorListener(this));
        launchController = new LaunchController(new InitHelper(activity, UrlUtils.getChannel(activity), listener));
        PermissionActivity.request(activity, new SdkPermissionListener(this, activity));
    }

    public static void afterPermissionRequest(Context context) {
        Logger.info("permissions checked");
    }

    /**
     * The privacy prompt, which the current user (if any) may have agreed to already.
     */
    public void showPrivate() {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        dialogManager.enqueue(gameActivity, user == null ? null : user.uid, DialogManager.TYPE_PRIVATE, null, 0);
    }

    /**
     * Logs in: with saved accounts the user picks one in AccountSelDialog, which logs in with its
     * saved password; with none, as this device's guest. The listener hears the result, and later
     * the logout.
     */
    public void login(final Activity activity, LoginListener listener) {
        gameActivity = activity;
        loginListener = listener;
        final List<UserInfo> saved = UserManager.getInstance().getSavedUsers();
        if (saved.isEmpty()) {
            requestLogin(activity, null, null);
            return;
        }
        String[] accounts = new String[saved.size()];
        for (int i = 0; i < accounts.length; i++) {
            accounts[i] = saved.get(i).userName;
        }
        new AccountSelDialog(activity, accounts, new AccountSelDialog.AccountSellistener() {
            @Override
            public void onSelect(AccountSelDialog dialog, int index) {
                dialog.dismiss();
                requestLogin(activity, saved.get(index).userName, saved.get(index).password);
            }
        }).show();
    }

    private void requestLogin(final Activity activity, String userName, final String password) {
        RemoteApi.getInstance().login("" + AppConfig.appId, AppConfig.appKey, RequestParams.loginParams(activity, userName, password))
                .subscribe(new ApiSubscriber<UserInfo>(AppConfig.appKey, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                        loginListener.onFail(e.getMessage());
                    }

                    @Override
                    public void onNext(ApiResponse<UserInfo> response) {
                        if (!response.isSuccess() || response.getData() == null) {
                            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                            loginListener.onFail(response.getMessage());
                            return;
                        }
                        UserInfo user = response.getData();
                        user.password = password;
                        onLogin(activity, user);
                    }
                });
    }

    /**
     * Makes the user current, applies the real-name result the server kept, and queues what follows a login: the real-name check while the age is
     * unknown or the phone binding, as the init's validate config asks; the visitor reminder for a guest; setting a
     * password for a phone that has none.
     */
    private void onLogin(Activity activity, UserInfo user) {
        UserManager.getInstance().setCurrentUser(user);
        AppConfig.isLogined = true;
        AppConfig.EncryptToken = user.token;
        AppConfig.bund_mobile = TextUtils.isEmpty(user.getPhone());
        if (user.realName != null) {
            applyRealName(activity, user.realName);
        }
        if (AppConfig.validateConfig.login.enabled && AppConfig.age < 0) {
            dialogManager.enqueue(activity, user.uid, DialogManager.TYPE_IDENTIFY, DialogManager.TYPE_IDCARD, 0);
        } else if (AppConfig.bund_mobile) {
            dialogManager.enqueue(activity, user.uid, DialogManager.TYPE_IDENTIFY, DialogManager.TYPE_MOBILE, 0);
        }
        if (UserManager.getInstance().isGuest(user)) {
            dialogManager.enqueue(activity, user.uid, DialogManager.TYPE_VISITOR, "", 0);
        }
        if (!AppConfig.bund_mobile && TextUtils.isEmpty(user.password)) {
            dialogManager.enqueue(activity, user.uid, DialogManager.TYPE_SET_PSW, null, 0);
        }
        dialogManager.notifyEvent("identifyDialog");
        RemoteApi.getInstance().fetchRedBag("" + AppConfig.appId, AppConfig.appKey, Collections.singletonMap("uid", user.uid))
                .subscribe(new RedBagSubscriber(AppConfig.appKey, user.token, activity));
        loginListener.onSuccess(user);
    }

    /**
     * Applies a real-name result (the check's, or the one the login brings back): the age, the
     * monthly pay limit and the play time left.
     */
    public void applyRealName(Context context, IdentifyResult result) {
        AppConfig.age = result.age;
        send(MSG_AGE, result.age);
        AppConfig.rechargeLimit = result.rechargeLimit;
        ScheduleManager.getInstance().start(context, result.scheduleConfig);
    }

    /**
     * Logs the user out (the game's logout, or send(3) from the real-name and play-time checks);
     * the saved accounts stay.
     */
    public void logout() {
        stopGuestDealy();
        ScheduleManager.getInstance().stop();
        UserManager.getInstance().clearUser();
        AppConfig.isLogined = false;
        AppConfig.EncryptToken = null;
        AppConfig.age = -1;
        AppConfig.guestingStatus = 0;
        if (loginListener != null) {
            loginListener.onLogout();
        }
    }

    /**
     * Opens the pay screen for the order, whose uid is the paying user's.
     */
    public void payment(Activity activity, PaymentInfo info) {
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra(BaseFragment.PAY_INFO, info));
    }

    public void send(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public void exit(Activity activity, ExitListener listener) {
        new Exitdialog(activity, new ExitDialogListener(this, listener, activity)).show();
    }

    public void onFollow(Activity activity, ApiListenerInfo listener) {
        FollowDialog dialog = new FollowDialog(activity);
        dialog.setListener(new FollowDialogCallback(this, listener));
        dialog.show();
    }

    public void showDownLoadBox(Activity activity, ApiListenerInfo listener) {
        DownLoadBoxDialog dialog = new DownLoadBoxDialog(activity);
        dialog.setListener(new DownLoadBoxCallback(this, activity, listener));
        dialog.show();
    }

    public void showKefu(Context context) {
        new CustomerDialog(context).show();
    }

    /**
     * Shows the real-name dialog again after the one-key binding it gave way to has failed.
     */
    public void showIdDialog() {
        if (dialogManager.identifyDialog != null) {
            dialogManager.identifyDialog.show();
        }
    }

    public void setOneShow(boolean show) {
        dialogManager.setOneKeyShow(show);
    }

    void statsEvent(Activity activity, String event) {
        PVStatistics.getInstance(activity).push(event);
    }

    /**
     * The play-time notices: 10001 when under 15 minutes are left, 1 when the time is up.
     */
    void handleError(int code) {
        if (gameActivity != null) {
            new GreenPlayDialog(gameActivity).show(code);
        }
    }

    /**
     * A guest may play guest_delay minutes from the first login before the real-name check is due.
     */
    boolean hasGuestTime(String userId) {
        return guestTimeLeft(userId) > 0;
    }

    void startGuestDelay(String userId) {
        AppConfig.guestingStatus = 1;
        handler.removeCallbacks(guestTimeout);
        handler.postDelayed(guestTimeout, guestTimeLeft(userId));
    }

    public void stopGuestDealy() {
        handler.removeCallbacks(guestTimeout);
    }

    private long guestTimeLeft(String userId) {
        String first = gameActivity.getSharedPreferences(userId + "_record", Context.MODE_PRIVATE)
                .getString("first_login_time", UrlUtils.getCurrentTime());
        return Long.parseLong(first) + AppConfig.guestDelay * 60 * 1000L - System.currentTimeMillis();
    }

    /**
     * The game's activity is going: the SDK's timers stop.
     */
    public void onDestroy(Activity activity) {
        stopGuestDealy();
        ScheduleManager.getInstance().stop();
    }
}
