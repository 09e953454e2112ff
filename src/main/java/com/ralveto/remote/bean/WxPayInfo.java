package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A created order's payment: a cashier page (payUrl), or else WeChat's app-pay request.
 */
public class WxPayInfo {
    String payUrl;
    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("package")
    public String packageValue;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("timestamp")
    public String timeStamp;
    @SerializedName("sign")
    public String sign;

    public String getPayUrl() {
        return payUrl;
    }
}
