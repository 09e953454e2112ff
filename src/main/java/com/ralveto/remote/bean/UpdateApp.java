/*
 * Carries the update details as public fields; the four setters only assign their field, so the
 * object can be filled either by them or directly. The int fields stay 0 and the strings null
 * until something sets them.
 */
package com.ralveto.remote.bean;

/**
 * The update information of the init reply, handed to the update prompt.
 */
public class UpdateApp {
    public String installApp;
    public String upappdata;
    public String appUrl;
    public String notice;
    public String apkVersion;
    public int autoUpdateStatus;
    public String finishTip;
    public String packageSizeTip;
    public int showTipStatus;
    public int showTipOpportunity;
    public int silentTipsStatus;
    public String updateTitle;
    public int updateId;

    public void setInstallApp(String installApp) {
        this.installApp = installApp;
    }

    public void setUpappdata(String upappdata) {
        this.upappdata = upappdata;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
