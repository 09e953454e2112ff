/*
 * Groups three ValidateItem entries, logOn, pay and twicePay, each pre-created so an absent key
 * yields an item with both flags false, plus guest_delay and description texts.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateConfig implements Serializable {
    @SerializedName("logOn")
    public ValidateItem logOn = new ValidateItem();
    @SerializedName("pay")
    public ValidateItem pay = new ValidateItem();
    @SerializedName("twicePay")
    public ValidateItem twicePay = new ValidateItem();
    @SerializedName("guest_delay")
    public String gusetDelay;
    @SerializedName("description")
    public String description;
    @SerializedName("description_link")
    public String description_link;

    /**
     * Prints only the three items, leaving out the delay and description strings.
     */
    @Override
    public String toString() {
        return "ValidateConfig{" +
                "logOn=" + logOn +
                ", pay=" + pay +
                ", twicePay=" + twicePay +
                '}';
    }
}
