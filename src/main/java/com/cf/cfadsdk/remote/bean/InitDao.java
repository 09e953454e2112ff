/*
 * Maps one large JSON configuration object onto fields, with nested blocks read into their own
 * bean types such as FollowDao, SyConfig, CustomerConfig, ValidateConfig and ToponData. The first
 * group of fields is package-private and reached from outside the package through getters and
 * setters; later fields are public and read directly. Field initializers give the values seen when
 * a key is absent, because Gson fills an object created with its no-argument constructor. The
 * class is Serializable, so an instance can be passed whole wherever Java serialization is used.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitDao implements Serializable {
    /**
     * Package-private like every field down to h5GameUrl, so code outside the package uses getQQ
     * and setQQ.
     */
    @SerializedName("QQ")
    String QQ;
    @SerializedName("phone")
    String phone;
    @SerializedName("userName")
    String userName;
    @SerializedName("password")
    String password;
    @SerializedName("installApp")
    String installApp;
    @SerializedName("appUrl")
    String appUrl;
    @SerializedName("notice")
    Notice notice;
    @SerializedName("upappdata")
    String upappdata;
    @SerializedName("apkVersion")
    String apkVersion;
    /**
     * Stays null, not an empty list, when domain is absent, so callers of getDomain must check for
     * null.
     */
    @SerializedName("domain")
    List<String> domain;
    @SerializedName("agreement")
    String agreement;
    @SerializedName("privacy")
    String privacy;
    @SerializedName("privacy_new")
    String privacy_new;
    /**
     * Primitive, so it reads false when useVoucher is absent; its accessor is isUseVoucher, not a
     * get method.
     */
    @SerializedName("useVoucher")
    boolean useVoucher;
    /**
     * Starts at 3, which stays when thirdShowState is absent; a present key overwrites it.
     */
    @SerializedName("thirdShowState")
    int thirdShowState = 3;
    /**
     * Null when exitdata is absent; unlike several blocks further down it has no preset instance.
     */
    @SerializedName("exitdata")
    ExitData exitdata;
    @SerializedName("h5_game_url")
    String h5GameUrl;
    /**
     * 客服地址
     */
    @SerializedName("service_url")
    public String service_url;
    /**
     * 是否打开友盟统计,默认true
     */
    @SerializedName("openUmengStatis")
    public boolean openUmengStatis = true;
    /**
     * Kept as text, not a number, so any parsing of the value happens in the caller.
     */
    @SerializedName("ttPushRatio")
    public String ttPushRatio;
    /**
     * An int rather than a boolean, so callers compare against numbers; 0 when absent.
     */
    @SerializedName("is_gift_open")
    public int isGiftOpen;
    @SerializedName("gift_img")
    public String giftImg;
    /**
     * A public field whose name begins with get, not an accessor method; it holds the get_gift_img
     * text.
     */
    @SerializedName("get_gift_img")
    public String getGiftImg;
    /**
     * The JSON key is subscribe, though the field and its type are named FollowDao.
     */
    @SerializedName("subscribe")
    public FollowDao followDao;
    @SerializedName("oneKeyLogonOpen")
    public boolean oneKeyLogonOpen;
    @SerializedName("syConfig")
    public SyConfig syConfig;
    /**
     * Pre-created so code can read payNotice.title without a null check when the key is absent;
     * the same holds for downloadbox, downLoadBoxSetting, validateConfig and privacyItemsDao
     * below.
     */
    @SerializedName("payNotice")
    public PayNotice payNotice = new PayNotice();
    /**
     * Null when customer is absent; its ContactInfo serializes its JsonObject content as JSON
     * text.
     */
    @SerializedName("customer")
    public CustomerConfig customer;
    /**
     * Both levels are ints that read 0 when their keys are absent.
     */
    @SerializedName("ttActivateLevel")
    public int ttActivateLevel;
    @SerializedName("ttRegLevel")
    public int ttRegLevel;
    @SerializedName("downloadbox")
    public DownLoadBoxConfig downloadbox = new DownLoadBoxConfig();
    /**
     * The JSON key showDownloadBoxSetting maps onto a field spelled downLoadBoxSetting.
     */
    @SerializedName("showDownloadBoxSetting")
    public DownLoadBoxSetting downLoadBoxSetting = new DownLoadBoxSetting();
    @SerializedName("validateconfig")
    public ValidateConfig validateConfig = new ValidateConfig();
    @SerializedName("show_privacy_items")
    public PrivacyItemsDao privacyItemsDao = new PrivacyItemsDao();
    /**
     * These update fields are plain ints and strings with no accessors; ints read 0 and strings
     * null when absent.
     */
    @SerializedName("autoUpdateStatus")
    public int autoUpdateStatus;
    @SerializedName("showTipStatus")
    public int showTipStatus;
    @SerializedName("showTipOpportunity")
    public int showTipOpportunity;
    @SerializedName("updateTitle")
    public String updateTitle;
    @SerializedName("finishTip")
    public String finishTip;
    @SerializedName("packageSizeTip")
    public String packageSizeTip;
    @SerializedName("updateId")
    public int updateId;
    @SerializedName("silentTipsStatus")
    public int silentTipsStatus;
    @SerializedName("service_title")
    public String service_title;
    /**
     * 代金券地址
     */
    @SerializedName("get_voucher_url")
    public String voucher_url;

    /**
     * Public, yet also wrapped by getShow_health_tips and setShow_health_tips.
     */
    @SerializedName("show_health_tips")
    public int show_health_tips;
    /**
     * Top-level strings read independently of the description and description_link inside
     * validateconfig.
     */
    @SerializedName("validate_description")
    public String validate_description;
    @SerializedName("validate_description_url")
    public String validate_description_url;
    /**
     * Null when topon_data is absent, with no preset instance.
     */
    @SerializedName("topon_data")
    public ToponData topOnData;

    /**
     * The accessors only return or replace fields; none copies the domain list or checks
     * arguments.
     */
    public String getAgreement() {
        return agreement;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public List<String> getDomain() {
        return domain;
    }

    public ExitData getExitdata() {
        return exitdata;
    }

    public String getH5GameUrl() {
        return h5GameUrl;
    }

    public String getInstallApp() {
        return installApp;
    }
    public Notice getNotice() {
        return notice;
    }
    public String getPassword() {
        return password;
    }
    public String getPhone() {
        return phone;
    }
    public String getPrivacy() {
        return privacy;
    }
    public String getPrivacy_new() {
        return privacy_new;
    }
    public String getQQ() {
        return QQ;
    }
    public int getShow_health_tips() {
        return show_health_tips;
    }
    public int getThirdShowState() {
        return thirdShowState;
    }
    public String getUpappdata() {
        return upappdata;
    }
    public String getUserName() {
        return userName;
    }
    public String getVoucher_url() {
        return voucher_url;
    }
    /**
     * Returns installApp, the same field getInstallApp returns.
     */
    public String getinstallApp(){
        return installApp;
    }

    public boolean isUseVoucher() {
        return useVoucher;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
    /**
     * Stores the caller's list itself, so later changes to that list show through getDomain.
     */
    public void setDomain(List<String> domain) {
        this.domain = domain;
    }

    public void setExitdata(ExitData exitdata) {
        this.exitdata = exitdata;
    }

    public void setH5GameUrl(String h5GameUrl) {
        this.h5GameUrl = h5GameUrl;
    }

    public void setInstallApp(String installApp) {
        this.installApp = installApp;
    }
    public void setNotice(Notice notice) {
        this.notice = notice;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
    public void setPrivacy_new(String privacy_new) {
        this.privacy_new = privacy_new;
    }
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setShow_health_tips(int show_health_tips) {
        this.show_health_tips = show_health_tips;
    }

    /**
     * Overwrites the default of 3 with any value, with no range check.
     */
    public void setThirdShowState(int thirdShowState) {
        this.thirdShowState = thirdShowState;
    }
    public void setUpappdata(String upappdata) {
        this.upappdata = upappdata;
    }

    public void setUseVoucher(boolean useVoucher) {
        this.useVoucher = useVoucher;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setVoucher_url(String voucher_url) {
        this.voucher_url = voucher_url;
    }

    /**
     * Lists every field in declaration order, quoting strings; nested beans print through their
     * own toString, which for types without an override such as SyConfig, PayNotice and ToponData
     * is the class name and hash.
     */
    @Override
    public String toString() {
        return "InitDao{" +
                "QQ='" + QQ + '\'' +
                ", phone='" + phone + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", installApp='" + installApp + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", notice=" + notice +
                ", upappdata='" + upappdata + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                ", domain=" + domain +
                ", agreement='" + agreement + '\'' +
                ", privacy='" + privacy + '\'' +
                ", privacy_new='" + privacy_new + '\'' +
                ", useVoucher=" + useVoucher +
                ", thirdShowState=" + thirdShowState +
                ", exitdata=" + exitdata +
                ", h5GameUrl='" + h5GameUrl + '\'' +
                ", service_url='" + service_url + '\'' +
                ", openUmengStatis=" + openUmengStatis +
                ", ttPushRatio='" + ttPushRatio + '\'' +
                ", isGiftOpen=" + isGiftOpen +
                ", giftImg='" + giftImg + '\'' +
                ", getGiftImg='" + getGiftImg + '\'' +
                ", followDao=" + followDao +
                ", oneKeyLogonOpen=" + oneKeyLogonOpen +
                ", syConfig=" + syConfig +
                ", payNotice=" + payNotice +
                ", customer=" + customer +
                ", ttActivateLevel=" + ttActivateLevel +
                ", ttRegLevel=" + ttRegLevel +
                ", downloadbox=" + downloadbox +
                ", downLoadBoxSetting=" + downLoadBoxSetting +
                ", validateConfig=" + validateConfig +
                ", privacyItemsDao=" + privacyItemsDao +
                ", autoUpdateStatus=" + autoUpdateStatus +
                ", showTipStatus=" + showTipStatus +
                ", showTipOpportunity=" + showTipOpportunity +
                ", updateTitle='" + updateTitle + '\'' +
                ", finishTip='" + finishTip + '\'' +
                ", packageSizeTip='" + packageSizeTip + '\'' +
                ", updateId=" + updateId +
                ", silentTipsStatus=" + silentTipsStatus +
                ", service_title='" + service_title + '\'' +
                ", voucher_url='" + voucher_url + '\'' +
                ", show_health_tips=" + show_health_tips +
                ", validate_description='" + validate_description + '\'' +
                ", validate_description_url='" + validate_description_url + '\'' +
                ", topOnData=" + topOnData +
                '}';
    }
}
