/*
 * Maps isOpen, syAppId and syAppKey; isOpen is false when absent, the strings null.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyConfig implements Serializable {
    @SerializedName("isOpen")
    public boolean isOpen;
    @SerializedName("syAppId")
    public String appId;
    @SerializedName("syAppKey")
    public String appKey;
}
