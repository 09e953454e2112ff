/*
 * Holds the app-level ad settings that Gson reads from JSON, with keys matching the field names;
 * toString prints all four fields, including appkey and the adids list.
 */
package com.cf.cfadsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CfAdConfig {
    @SerializedName("wxappid")
    public String wxappid;
    @SerializedName("appid")
    public String appid;
    @SerializedName("appkey")
    public String appkey;
    @SerializedName("adids")
    public List<String> adids;

    @Override
    public String toString() {
        return "CfAdConfig{" +
                "wxappid='" + wxappid + '\'' +
                ", appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", adids=" + adids +
                '}';
    }
}
