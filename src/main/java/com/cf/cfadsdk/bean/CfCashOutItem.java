/*
 * Holds one cash-out history row with every field kept as a String, amount included, under JSON
 * keys that match the field names.
 */
package com.cf.cfadsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because CfCashOutRecord parcels its list with writeList, which writes items that
 * are not Parcelable through Java serialization.
 */
public class CfCashOutItem implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("gid")
    public String gid;
    @SerializedName("billno")
    public String billno;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("amount")
    public String amount;
    @SerializedName("status")
    public String status;
    @SerializedName("desc")
    public String desc;

    @Override
    public String toString() {
        return "CfCashOutItem{" +
                "uid='" + uid + '\'' +
                ", gid='" + gid + '\'' +
                ", billno='" + billno + '\'' +
                ", order_id='" + order_id + '\'' +
                ", amount='" + amount + '\'' +
                ", status='" + status + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
