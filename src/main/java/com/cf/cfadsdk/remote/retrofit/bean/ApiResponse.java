package com.cf.cfadsdk.remote.retrofit.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope. encryptedData is the RSA-encrypted "timestamp_nonce" that keys the
 * AES-encrypted payload (RetrofitCall.decodeBody).
 */
public class ApiResponse {
    @SerializedName("msg")
    String msg;
    @SerializedName("result")
    boolean result;
    @SerializedName("encryptedData")
    String encryptedData;
    @SerializedName("payload")
    String payload;

    public String getMsg() {
        return msg;
    }

    public boolean isResult() {
        return result;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public String getPayload() {
        return payload;
    }
}
