/*
 * Rebuilds CfCashOutRecord from a Parcel through its protected constructor and makes typed arrays
 * for CfCashOutRecord's CREATOR.
 */
package com.cf.cfadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CfCashOutRecordCreator implements Parcelable.Creator<CfCashOutRecord> {
    @Override
    public CfCashOutRecord createFromParcel(Parcel source) {
        return new CfCashOutRecord(source);
    }

    @Override
    public CfCashOutRecord[] newArray(int size) {
        return new CfCashOutRecord[size];
    }
}
