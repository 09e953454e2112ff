/*
 * Holds the fields of a login response as Gson maps them from JSON, with every value kept as a
 * String.
 */
package com.cf.cfadsdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * title：登录Bean类
 */
public class CfLoginResult {

    /**
     * SerializedName ties each field to its JSON key, so keys must match the server's casing
     * exactly, such as PascalCase Uid beside lowercase openid; a key absent from the JSON leaves
     * its field null.
     */
    @SerializedName("Uid")
    public String uid;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("Sign")
    public String sign;
    @SerializedName("SdkToken")
    public String sdkToken;
    @SerializedName("Token")
    public String token;
    @SerializedName("Timestamp")
    public String timestamp;
    @SerializedName("UserType")
    public String userType;
    @SerializedName("Regcount")
    public String regcount;
    @SerializedName("openid")
    public String openId;
    @SerializedName("CidToken")
    public String cidToken;

    @Override
    public String toString() {
        // Lists every field in declaration order; null fields print as the text null.
        return "CfLoginResult{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", sign='" + sign + '\'' +
                ", sdkToken='" + sdkToken + '\'' +
                ", token='" + token + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", userType='" + userType + '\'' +
                ", regcount='" + regcount + '\'' +
                ", openId='" + openId + '\'' +
                ", cidToken='" + cidToken + '\'' +
                '}';
    }

}
