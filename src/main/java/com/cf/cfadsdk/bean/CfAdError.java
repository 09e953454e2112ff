/*
 * Carries an ad error as a code and a description, plus an optional platform code, platform
 * message and item error text, and can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same five-string order, and
 * CfAdErrorCreator rebuilds instances through that constructor.
 */
package com.cf.cfadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ad error callback.
 */
public class CfAdError implements Parcelable {
    /**
     * Codes are strings, some paired with message constants, for example forbid "221" with
     * forbidMsg; orderIdFail "223" has no message constant here.
     */
    public static final String forbid = "221";
    public static final String forbidMsg = "forbid";
    public static final String gotChannelIdFail = "222";
    public static final String gotChannelIdFailMsg = "gotChannelIdFail";
    public static final String orderIdFail = "223";
    protected String code;
    protected String desc;

    protected String platformCode;
    protected String platformMSG;

    protected String itemsErrorInfo;

    /**
     * The platform and item fields stay null until their setters run.
     */
    public CfAdError(String errorCode, String errorMsg) {
        this.code = errorCode;
        this.desc = errorMsg;
    }


    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    /**
     * Platform error message.
     */
    public String getPlatformMSG() {
        return platformMSG;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setPlatformMSG(String platformMSG) {
        this.platformMSG = platformMSG;
    }

    @Override
    public String toString() {
        return "CfAdError{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", platformCode='" + platformCode + '\'' +
                ", platformMSG='" + platformMSG + '\'' +
                ", itemsErrorInfo='" + itemsErrorInfo + '\'' +
                '}';
    }


    public String getItemsErrorInfo() {
        return itemsErrorInfo;
    }

    public void setItemsErrorInfo(String itemsErrorInfo) {
        this.itemsErrorInfo = itemsErrorInfo;
    }

    /**
     * Android finds this static field by name when unparcelling, and it delegates to
     * CfAdErrorCreator.
     */
    public static final Creator<CfAdError> CREATOR = new CfAdErrorCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written here is code, desc, platformCode, platformMSG, itemsErrorInfo; reading
        // them in any other order would shift values into the wrong fields.
        dest.writeString(code);
        dest.writeString(desc);
        dest.writeString(this.platformCode);
        dest.writeString(this.platformMSG);
        dest.writeString(this.itemsErrorInfo);

    }

    protected CfAdError(Parcel parcel) {
        this.code = parcel.readString();
        this.desc = parcel.readString();
        this.platformCode = parcel.readString();
        this.platformMSG = parcel.readString();
        this.itemsErrorInfo = parcel.readString();
    }

    /**
     * Leaves every field null until the setters run.
     */
    public CfAdError() {

    }

}
