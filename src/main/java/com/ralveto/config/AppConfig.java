package com.ralveto.config;

import android.content.Context;
import android.text.TextUtils;

import com.cf.cfadsdk.remote.bean.CustomerConfig;
import com.cf.cfadsdk.remote.bean.DownLoadBoxConfig;
import com.cf.cfadsdk.remote.bean.ExitData;
import com.cf.cfadsdk.remote.bean.FollowDao;
import com.cf.cfadsdk.remote.bean.InitDao;
import com.cf.cfadsdk.remote.bean.Notice;
import com.cf.cfadsdk.remote.bean.NoticeConfig;
import com.cf.cfadsdk.remote.bean.PayNotice;
import com.cf.cfadsdk.remote.bean.PrivacyItemsDao;
import com.ralveto.remote.bean.UpdateApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's state: the app, the login, the current role, and what the init reply configured.
 */
public class AppConfig {
    public static final String ALIPAY = "alipay";
    public static final String YEEPAY = "yeepay";
    public static final String YEEPAY_ONEKEY = "yeepay_onekey";
    public static final String YEEPAY_ONEKEYDEPOSIT = "yeepay_onekeydeposit";
    public static final String WECHAT = "wechat";
    public static final String PAY_WEIXIN = "weixin";

    public static int appId;
    public static String appKey;
    /**
     * The channel (UrlUtils.getChannel).
     */
    public static String ver_id;
    public static String PKG_NAME;
    public static int PKG_VERSION_CODE;
    public static String PKG_VERSION_NAME;
    public static String oaId = "";

    /**
     * The logged-in user's token.
     */
    public static String EncryptToken;
    public static boolean isLogined;
    public static int userType;
    /**
     * Negative while the real-name check has not told it.
     */
    public static int age = -1;
    public static int rechargeLimit = -1;
    /**
     * 0 no guest timer, 1 running, 2 stopped.
     */
    public static int guestingStatus;
    /**
     * Minutes a guest may play from the first login before the real-name check is due.
     */
    public static int guestDelay;
    public static boolean bund_mobile;
    public static boolean countDownSwitch;
    public static boolean isFirstTimeShowDialog = true;
    public static String pUrl;

    public static String currentRoleId;
    public static String currentRoleName;
    public static String currentRoleLevel;
    public static String currentServerId;
    public static String currentServerName;

    public static int payAppId;
    public static String payAppKey;
    public static int rhAppid;
    public static boolean lockClick;

    public static PrivacyItemsDao privacyItemsDao = new PrivacyItemsDao();
    public static ValidateConfig validateConfig = new ValidateConfig();
    public static Notice notice;
    public static int isGiftOpen;
    public static String giftImg;
    public static String getGiftImg;
    public static FollowDao followDao;
    public static PayNotice payNotice = new PayNotice();
    public static CustomerConfig customer;
    public static DownLoadBoxConfig downloadbox;
    public static boolean useVoucher;
    public static int show_health_tips;
    public static Map<String, String> initMap = new HashMap<>();
    public static List<NoticeConfig> noticeConfigList = new ArrayList<>();
    public static String AGREEMENT;
    public static String PRIVACY;
    public static String PRIVACY_NEW;
    public static String DESCRIPTION = "";
    public static String DESCRIPTION_LINK;
    public static String phone;
    public static String qq;
    public static String installApp;
    public static String healthy_tips;
    public static String addiction_tips;
    /**
     * The game page (the init reply's h5_game_url).
     */
    public static String h5GameUrl;
    /**
     * The update items of the latest init reply.
     */
    public static UpdateApp updateApp;

    /**
     * The checks the SDK makes, each under the names its callers use.
     */
    public static class ValidateConfig {
        public Item register = new Item();
        public Item login = new Item();
        public Item loginCheck = new Item();
        public Item ageCheck = new Item();
        public Item pay = new Item();
        public Item payCheck = new Item();
        /**
         * Real-name is forced: guests are logged out and pay waits for it.
         */
        public Item realName = new Item();
        /**
         * The server checks the login again before pay.
         */
        public Item userVerify = new Item();
    }

    public static class Item {
        public boolean enabled;
    }

    /**
     * Copies the init reply into this state. The reply's validate config asks for the real-name
     * check at log-on and at pay (isOpen), forces it (isForce), asks to check the login again
     * before pay (twicePay) and gives a guest's minutes (guest_delay); the exit dialog's image and
     * link go to the preferences it reads.
     */
    public static void cachingInitData(Context context, InitDao data) {
        privacyItemsDao = data.privacyItemsDao;
        com.cf.cfadsdk.remote.bean.ValidateConfig validate = data.validateConfig;
        validateConfig.register.enabled = validate.logOn.isOpen;
        validateConfig.login.enabled = validate.logOn.isOpen;
        validateConfig.loginCheck.enabled = validate.logOn.isOpen;
        validateConfig.ageCheck.enabled = validate.logOn.isOpen;
        validateConfig.pay.enabled = validate.pay.isOpen;
        validateConfig.payCheck.enabled = validate.pay.isOpen;
        validateConfig.realName.enabled = validate.logOn.isForce || validate.pay.isForce;
        validateConfig.userVerify.enabled = validate.twicePay.isOpen;
        guestDelay = TextUtils.isEmpty(validate.gusetDelay) ? 0 : Integer.parseInt(validate.gusetDelay.trim());
        DESCRIPTION = !TextUtils.isEmpty(data.validate_description) ? data.validate_description
                : validate.description != null ? validate.description : "";
        DESCRIPTION_LINK = !TextUtils.isEmpty(data.validate_description_url) ? data.validate_description_url
                : validate.description_link;

        notice = data.getNotice();
        isGiftOpen = data.isGiftOpen;
        giftImg = data.giftImg;
        getGiftImg = data.getGiftImg;
        followDao = data.followDao;
        payNotice = data.payNotice;
        customer = data.customer;
        downloadbox = data.downloadbox;
        useVoucher = data.isUseVoucher();
        show_health_tips = data.show_health_tips;
        initMap.put("service_url", data.service_url);
        initMap.put("service_title", data.service_title);
        AGREEMENT = data.getAgreement();
        PRIVACY = data.getPrivacy();
        PRIVACY_NEW = data.getPrivacy_new();
        phone = data.getPhone();
        qq = data.getQQ();
        installApp = data.getInstallApp();
        h5GameUrl = data.getH5GameUrl();

        ExitData exit = data.getExitdata();
        context.getSharedPreferences("saveExitDialogUrl", Context.MODE_PRIVATE).edit()
                .putString("exitImg", exit == null ? null : exit.getExitImg())
                .putString("exitUrl", exit == null ? null : exit.getExitUrl())
                .apply();
    }
}
