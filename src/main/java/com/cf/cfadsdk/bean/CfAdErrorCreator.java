/*
 * Rebuilds CfAdError from a Parcel through its protected constructor and makes typed arrays for
 * CfAdError's CREATOR.
 */
package com.cf.cfadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CfAdErrorCreator implements Parcelable.Creator<CfAdError> {
    @Override
    public CfAdError createFromParcel(Parcel source) {
        return new CfAdError(source);
    }

    @Override
    public CfAdError[] newArray(int size) {
        return new CfAdError[size];
    }
}
