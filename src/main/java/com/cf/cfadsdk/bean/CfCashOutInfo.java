/*
 * Holds a cash-out result (message, order id and status) that Gson reads from JSON, and passes it
 * between Android components as a Parcelable rebuilt by CfCashOutInfoCreator.
 */
package com.cf.cfadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CfCashOutInfo implements Parcelable {
    @SerializedName("msg")
    public String msg;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("status")
    public String status;

    public CfCashOutInfo(){

    }

    @Override
    public String toString() {
        return "CfCashOutInfo{" +
                "msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }


    public static final Creator<CfCashOutInfo> CREATOR = new CfCashOutInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as msg, orderId, status, the same order the Parcel constructor reads them;
        // toString prints status before orderId, which does not affect parcelling.
        dest.writeString(this.msg);
        dest.writeString(this.orderId);
        dest.writeString(this.status);
    }

    protected CfCashOutInfo(Parcel in) {
        msg = in.readString();
        orderId = in.readString();
        status = in.readString();
    }
}
