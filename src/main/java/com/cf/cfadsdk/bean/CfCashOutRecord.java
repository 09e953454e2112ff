/*
 * Holds a page of cash-out history, a total and a list of CfCashOutItem, which Gson reads from
 * JSON and CfCashOutRecordCreator rebuilds from a Parcel.
 */
package com.cf.cfadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CfCashOutRecord implements Parcelable {
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<CfCashOutItem> list;

    public CfCashOutRecord(){

    }

    public static final Creator<CfCashOutRecord> CREATOR = new CfCashOutRecordCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeList(this.list);
    }

    /**
     * Reads total and then the list, in write order; readList fills a fresh ArrayList, so a null
     * list written by writeList comes back empty instead of null.
     */
    protected CfCashOutRecord(Parcel in) {
        this.total = in.readInt();
        this.list = new ArrayList<>();
        in.readList(this.list,CfCashOutItem.class.getClassLoader());
    }
}
