/*
 * Holds topon_appid, topon_key and ad_frequence as text plus the topon_ids list; InitDao leaves it
 * null when topon_data is absent.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ToponData implements Serializable {
    @SerializedName("topon_appid")
    public String toponAppId;
    @SerializedName("topon_key")
    public String toponKey;
    @SerializedName("ad_frequence")
    public String adFrequence;
    @SerializedName("topon_ids")
    public List<String> ids;
}
