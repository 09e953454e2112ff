/*
 * Describes one ad event as a Gson-mapped record: ad source, network, eCPM and revenue, placement,
 * scenario and channel data, plus a status, creation time, request id and flattened error fields.
 * Each field has a serialized key, some unlike the field name, so renaming a field leaves the JSON
 * unchanged but editing a key changes it. The class has a no-argument constructor, so Gson runs
 * the field initializers and keys missing from the JSON keep the defaults shown here. Getters drop
 * the m prefix while setters keep it as setmX; Gson reads fields directly, so those names do not
 * affect the mapping.
 */
package com.cf.cfadsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CfAdInfo {
    /**
     * Same "request_id" key as CfAdInfoWrap, so both carry a request id at their top level.
     */
    @SerializedName("request_id")
    private String requestId;

    /**
     * Starts at -1, as mAdsourceIndex does, and -1 remains when neither the JSON nor a setter
     * supplies a value.
     */
    @SerializedName("networkFirmId")
    private int mNetworkFirmId = -1;

    @SerializedName("adsourceId")
    private String mAdsourceId = "";

    @SerializedName("adsourceIndex")
    private int mAdsourceIndex = -1;

    /**
     * Primitive fields such as this keep their default when the JSON value is null, since Gson
     * does not write null into primitives.
     */
    @SerializedName("ecpm")
    private double mEcpm = 0;

    @SerializedName("isHBAdsource")
    private int mIsHBAdsource = 0;

    @SerializedName("showId")
    private String mShowId = "";

    /**
     * A boxed Double, unlike mEcpm, so a JSON null or a null setter argument replaces 0 with null,
     * and getPublisherRevenue can then return null.
     */
    @SerializedName("publisherRevenue")
    private Double mPublisherRevenue = 0d;

    @SerializedName("currency")
    private String mCurrency = "";

    @SerializedName("country")
    private String mCountry = "";

    @SerializedName("PlacementId")
    private String mPlacementId = "";

    @SerializedName("AdFormat")
    private String mAdFormat = "";

    /**
     * This default and those of mAdNetworkType and mEcpmLevel are not empty, so a record with none
     * of these keys still reports "publisher_defined", "Network" and level 1.
     */
    @SerializedName("ecpmPrecision")
    private String mEcpmPrecision = "publisher_defined";

    @SerializedName("adNetworkType")
    private String mAdNetworkType = "Network";

    @SerializedName("networkPlacementId")
    private String mNetworkPlacementId = "";

    @SerializedName("ecpmLevel")
    private int mEcpmLevel = 1;

    @SerializedName("segmentId")
    private int mSegmentId = 0;

    @SerializedName("scenarioId")
    private String mScenarioId = "";

    @SerializedName("scenarioRewardName")
    private String mScenarioRewardName = "";

    @SerializedName("scenarioRewardNumber")
    private int mScenarioRewardNumber = 0;

    @SerializedName("subChannel")
    private String mSubChannel = "";

    @SerializedName("channel")
    private String mChannel = "";

    /**
     * The only m-prefixed String that defaults to null instead of "", so getCustomRule returns
     * null when the key is absent.
     */
    @SerializedName("customRule")
    private String mCustomRule = null;

    /**
     * Stored under the "status" key despite the field name; CfAdInfoWrap uses the same key for its
     * own methodName.
     */
    @SerializedName("status")
    private String methodName;

    /**
     * Serialized as "online_create_time"; as a long it stays 0 when the key is absent.
     */
    @SerializedName("online_create_time")
    private long createTime;

    /**
     * These five err_ fields mirror CfAdError's code, desc, platformCode, platformMSG and
     * itemsErrorInfo, so an error can be stored in this flat record; all five start null.
     */
    @SerializedName("err_code")
    protected String err_code;
    @SerializedName("err_desc")
    protected String err_desc;

    @SerializedName("err_platformCode")
    protected String err_platformCode;
    @SerializedName("err_platformMSG")
    protected String err_platformMSG;

    @SerializedName("err_itemsErrorInfo")
    protected String err_itemsErrorInfo;


    /**
     * With Gson's default handling, untyped values in this map come back as Double for numbers and
     * as nested maps and lists for JSON objects and arrays.
     */
    @SerializedName("extInfoMap")
    private Map<String, Object> mExtInfoMap;

    public String getAdFormat() {
        return mAdFormat;
    }

    public String getAdsourceId() {
        return mAdsourceId;
    }

    public String getAdNetworkType() {
        return mAdNetworkType;
    }

    public int getAdsourceIndex() {
        return mAdsourceIndex;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getCustomRule() {
        return mCustomRule;
    }

    public double getEcpm() {
        return mEcpm;
    }

    public int getEcpmLevel() {
        return mEcpmLevel;
    }

    public String getEcpmPrecision() {
        return mEcpmPrecision;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by callers show through; it is
     * null when neither the JSON key nor the setter supplied one.
     */
    public Map<String, Object> getExtInfoMap() {
        return mExtInfoMap;
    }

    public int getIsHBAdsource() {
        return mIsHBAdsource;
    }

    public int getNetworkFirmId() {
        return mNetworkFirmId;
    }

    public String getNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public Double getPublisherRevenue() {
        return mPublisherRevenue;
    }

    public String getScenarioId() {
        return mScenarioId;
    }

    public String getScenarioRewardName() {
        return mScenarioRewardName;
    }

    public int getScenarioRewardNumber() {
        return mScenarioRewardNumber;
    }

    public int getSegmentId() {
        return mSegmentId;
    }

    public String getShowId() {
        return mShowId;
    }

    public String getSubChannel() {
        return mSubChannel;
    }

    public void setmAdFormat(String mAdFormat) {
        this.mAdFormat = mAdFormat;
    }

    public void setmAdNetworkType(String mAdNetworkType) {
        this.mAdNetworkType = mAdNetworkType;
    }

    public void setmAdsourceId(String mAdsourceId) {
        this.mAdsourceId = mAdsourceId;
    }

    public void setmAdsourceIndex(int mAdsourceIndex) {
        this.mAdsourceIndex = mAdsourceIndex;
    }

    public void setmChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public void setmCustomRule(String mCustomRule) {
        this.mCustomRule = mCustomRule;
    }

    public void setmEcpm(double mEcpm) {
        this.mEcpm = mEcpm;
    }

    public void setmEcpmLevel(int mEcpmLevel) {
        this.mEcpmLevel = mEcpmLevel;
    }

    public void setmEcpmPrecision(String mEcpmPrecision) {
        this.mEcpmPrecision = mEcpmPrecision;
    }

    public void setmExtInfoMap(Map<String, Object> mExtInfoMap) {
        this.mExtInfoMap = mExtInfoMap;
    }

    public void setmIsHBAdsource(int mIsHBAdsource) {
        this.mIsHBAdsource = mIsHBAdsource;
    }

    public void setmNetworkFirmId(int mNetworkFirmId) {
        this.mNetworkFirmId = mNetworkFirmId;
    }

    public void setmNetworkPlacementId(String mNetworkPlacementId) {
        this.mNetworkPlacementId = mNetworkPlacementId;
    }

    public void setmPlacementId(String mPlacementId) {
        this.mPlacementId = mPlacementId;
    }

    public void setmPublisherRevenue(Double mPublisherRevenue) {
        this.mPublisherRevenue = mPublisherRevenue;
    }

    public void setmScenarioId(String mScenarioId) {
        this.mScenarioId = mScenarioId;
    }

    public void setmScenarioRewardName(String mScenarioRewardName) {
        this.mScenarioRewardName = mScenarioRewardName;
    }

    public void setmScenarioRewardNumber(int mScenarioRewardNumber) {
        this.mScenarioRewardNumber = mScenarioRewardNumber;
    }

    public void setmSegmentId(int mSegmentId) {
        this.mSegmentId = mSegmentId;
    }

    public void setmShowId(String mShowId) {
        this.mShowId = mShowId;
    }

    public void setmSubChannel(String mSubChannel) {
        this.mSubChannel = mSubChannel;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_desc(String err_desc) {
        this.err_desc = err_desc;
    }

    public String getErr_desc() {
        return err_desc;
    }

    public String getErr_platformCode() {
        return err_platformCode;
    }

    public String getErr_platformMSG() {
        return err_platformMSG;
    }

    public void setErr_platformCode(String err_platformCode) {
        this.err_platformCode = err_platformCode;
    }

    public void setErr_platformMSG(String err_platformMSG) {
        this.err_platformMSG = err_platformMSG;
    }

    public void setErr_itemsErrorInfo(String err_itemsErrorInfo) {
        this.err_itemsErrorInfo = err_itemsErrorInfo;
    }

    public String getErr_itemsErrorInfo() {
        return err_itemsErrorInfo;
    }

    /**
     * Sets the value serialized as "status"; nothing here limits which strings it accepts.
     */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * No unit or conversion is applied; the long is stored and serialized as given.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
