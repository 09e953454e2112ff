/*
 * Rebuilds CfCashOutInfo from a Parcel through its protected constructor and makes typed arrays
 * for CfCashOutInfo's CREATOR.
 */
package com.cf.cfadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CfCashOutInfoCreator implements Parcelable.Creator<CfCashOutInfo> {
    @Override
    public CfCashOutInfo createFromParcel(Parcel source) {
        return new CfCashOutInfo(source);
    }

    @Override
    public CfCashOutInfo[] newArray(int size) {
        return new CfCashOutInfo[size];
    }
}
