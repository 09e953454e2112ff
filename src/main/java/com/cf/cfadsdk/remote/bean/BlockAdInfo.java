/*
 * Holds is_forbid as a boolean plus placement_id, and is Parcelable; BlockAdInfoCreator rebuilds
 * instances through the protected Parcel constructor.
 */
package com.cf.cfadsdk.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BlockAdInfo implements Parcelable {
    @SerializedName("is_forbid")
    public boolean isForbid;
    @SerializedName("placement_id")
    public String placementId;

    /**
     * Must read in the order writeToParcel writes, byte then string; any nonzero byte counts as
     * true.
     */
    protected BlockAdInfo(Parcel in) {
        isForbid = in.readByte() != 0;
        placementId = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the type.
     */
    public static final Creator<BlockAdInfo> CREATOR = new BlockAdInfoCreator();

    public BlockAdInfo() {
    }

    @Override
    public String toString() {
        return "BlockAdInfo{" +
                "isForbid=" + isForbid +
                ", placementId='" + placementId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isForbid ? 1 : 0));
        dest.writeString(placementId);
    }
}
