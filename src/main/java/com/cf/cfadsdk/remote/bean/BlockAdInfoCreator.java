/*
 * Rebuilds BlockAdInfo from a Parcel and sizes typed arrays, reached through BlockAdInfo.CREATOR.
 */
package com.cf.cfadsdk.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BlockAdInfoCreator implements Parcelable.Creator<BlockAdInfo> {
    @Override
    public BlockAdInfo createFromParcel(Parcel source) {
        return new BlockAdInfo(source);
    }

    @Override
    public BlockAdInfo[] newArray(int size) {
        return new BlockAdInfo[size];
    }
}
