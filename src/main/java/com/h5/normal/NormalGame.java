package com.h5.normal;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cf.cfadsdk.bean.CfAdConfig;
import com.cf.cfadsdk.common.CfAd;
import com.cf.cfadsdk.utils.SjyxUtils;
import com.h5.activity.MainActivity;
import com.h5.js.JsSdk;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginListener;
import com.ralveto.common.PaymentInfo;
import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.PVStatistics;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * The game's side of the SDK: start-up and login, then the game page in the X5 WebView with the
 * user's id and token; and what the page asks for (pay, the role report, logout, exit, the follow
 * gift), and the float button that opens the user centre.
 */
public class NormalGame {
    private static NormalGame instance;
    private Activity activity;
    private WebView webView;
    private TextView tipView;
    private TextView floatButton;

    public static synchronized NormalGame getInstance() {
        if (instance == null) {
            instance = new NormalGame();
        }
        return instance;
    }

    /**
     * Shows the splash over the game page.
     */
    public void startWelcome(Activity act) {
        if (act instanceof MainActivity) {
            ((MainActivity) act).showView();
        }
    }

    /**
     * Starts the SDK with the app id and key of the shipped config (assets/cfad_config.json), then
     * logs in. tipView, when given, tells a failure.
     */
    public void initNormalgame(Activity act, WebView wv, JsSdk js, TextView tipView) {
        activity = act;
        webView = wv;
        this.tipView = tipView;
        CfAdConfig config = SjyxUtils.getConfig(act);
        SjyxSDK.getInstance().init(act, Integer.parseInt(config.appid), config.appkey, new InitListener() {
            @Override
            public void Success(String msg) {
                loginNormalgame();
            }

            @Override
            public void fail(String msg) {
                showTip("初始化失败");
            }
        });
    }

    /**
     * Logs in; the game page then loads, and the ad SDK hears the user. Any logout (the page's, or
     * the SDK's own) shows the splash, whose tap logs in again.
     */
    public void loginNormalgame() {
        SjyxSDK.getInstance().login(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo user) {
                String url = AppConfig.h5GameUrl;
                webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "uid=" + Uri.encode(user.uid)
                        + "&token=" + Uri.encode(user.token));
                CfAd.getInstance().loginOuter("" + AppConfig.appId, "", user.uid, user.userName);
                ucSdkShowFloatButton();
            }

            @Override
            public void onFail(String msg) {
                showTip("登录失败，点击屏幕重试");
            }

            @Override
            public void onLogout() {
                ucSdkDestoryFloatButton();
                if (!activity.isDestroyed()) {
                    startWelcome(activity);
                }
            }
        });
    }

    private void showTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    public void logout() {
        SjyxSDK.getInstance().logout();
    }

    /**
     * The order of the current user. The pay screen sells the amount: the product number (the
     * page's multiple) and the grade name (the product name again) have no place in it.
     */
    public void DataForPay(String amount, String cpOrderID, String extraInfo, String productName, String serverID,
                           String roleName, String level, String partyRoleId, String partyRoleName, String gradeName,
                           String productCode, int productNumber) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        PaymentInfo order = new PaymentInfo();
        order.setUid(user == null ? null : user.uid);
        order.setBillNo(cpOrderID);
        order.setAmount(Float.parseFloat(amount));
        order.setProductname(productName);
        order.setProductId(productCode);
        order.setServerId(serverID);
        order.setRoleName(roleName);
        order.setLevel(level);
        order.setRoleid(partyRoleId);
        order.setGameuid(partyRoleName);
        order.setExtraInfo(extraInfo);
        SjyxSDK.getInstance().payment(activity, order);
    }

    /**
     * The role the page reports (sceneid: when, e.g. entering a server): the user centre reads it
     * from AppConfig, the server hears it, and the ad SDK's reward orders carry it.
     */
    public void setExtData(String sceneid, String roleid, String rolename, String role_level, String server_id,
                           String server_name, String blance, String vip, String partyname, long rtime, long utime) {
        AppConfig.currentRoleId = roleid;
        AppConfig.currentRoleName = rolename;
        AppConfig.currentRoleLevel = role_level;
        AppConfig.currentServerId = server_id;
        AppConfig.currentServerName = server_name;
        UserInfo user = UserManager.getInstance().getCurrentUser();
        HashMap<String, String> params = RequestParams.eventParams("role", null);
        params.put("scene", sceneid);
        params.put("uid", user == null ? null : user.uid);
        params.put("roleid", roleid);
        params.put("rolename", rolename);
        params.put("rolelevel", role_level);
        params.put("serverid", server_id);
        params.put("servername", server_name);
        params.put("balance", blance);
        params.put("vip", vip);
        params.put("partyname", partyname);
        params.put("createtime", "" + rtime);
        params.put("updatetime", "" + utime);
        PVStatistics.report(params);
        CfAd.getInstance().setRoleInfo(server_id, roleid, rolename, role_level);
    }

    /**
     * The float button opens the user centre; it shows while a user is logged in.
     */
    public void ucSdkShowFloatButton() {
        if (activity == null || !UserManager.getInstance().isLogin() || floatButton != null) {
            return;
        }
        floatButton = new TextView(activity);
        floatButton.setText("我的");
        floatButton.setTextColor(Color.WHITE);
        floatButton.setBackgroundColor(0xCC1A3C6E);
        floatButton.setPadding(24, 24, 24, 24);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(UserActicity.getCreateIntent(activity, "home"));
            }
        });
        activity.addContentView(floatButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void ucSdkDestoryFloatButton() {
        if (floatButton != null && floatButton.getParent() != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
        }
        floatButton = null;
    }

    /**
     * The exit dialog; leaving it for good finishes the game's activity.
     */
    public void SJSdkExit() {
        SjyxSDK.getInstance().exit(activity, new ExitListener() {
            @Override
            public void fail(String msg) {
            }

            @Override
            public void exit_success(String msg) {
                activity.finish();
            }
        });
    }

    /**
     * Whether the init reply turned the follow gift on (the page then offers onFollow).
     */
    public boolean hasFollow(String uid, String urid, String appId, String appKey, String str_token,
                             String url, String s_productid, String s_version) {
        return AppConfig.followDao != null && AppConfig.followDao.status;
    }

    /**
     * The follow dialog: the right gift code makes the listener hear "success".
     */
    public void onFollow(ApiListenerInfo listener) {
        SjyxSDK.getInstance().onFollow(activity, listener);
    }

    /**
     * 1 when the logged-in user's phone is bound, else 0.
     */
    public int getPhoneVerifyState() {
        return UserManager.getInstance().isLogin() && !AppConfig.bund_mobile ? 1 : 0;
    }
}
