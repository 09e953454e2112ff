/*
 * Holds one order for the pay screen as a mutable, serializable bean. Each field has a getter and
 * a setter except isTest, which has only a getter; the type field is read through getOrderType and
 * written through setType. wxAppId is static, so it is shared by all orders and is not serialized
 * with any of them.
 */
package com.ralveto.common;

import com.ralveto.remote.bean.Coupon;

import java.io.Serializable;

/**
 * One order handed to the SDK's pay screen: what the game sells (amount in yuan) and whom to.
 */
public class PaymentInfo implements Serializable {
    /**
     * The WeChat app id of the last WeChat app payment.
     */
    public static String wxAppId;
    /**
     * appId and appKey are not set by DataForPay, so its orders keep 0 and null here.
     */
    private int appId;
    private String appKey;
    private String uid;
    private String billNo;
    /**
     * Amount in yuan; NormalGame.DataForPay fills it from the page's text with Float.parseFloat,
     * so "6" becomes 6.0 and a non-number throws NumberFormatException there.
     */
    private float amount;
    private String productname;
    private String productId;
    private String serverId;
    private String roleName;
    /**
     * DataForPay fills roleid from the party role id.
     */
    private String roleid;
    private String level;
    /**
     * DataForPay fills gameuid with the party role name, not an id.
     */
    private String gameuid;
    private String extraInfo;
    /**
     * 2 re-pays an order the user centre lists.
     */
    private int type;
    private int isTest;
    /**
     * Null when no coupon has been set.
     */
    private Coupon coupon;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGameuid() {
        return gameuid;
    }

    public void setGameuid(String gameuid) {
        this.gameuid = gameuid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Getter and setter names differ for this field, so search for both when changing it.
     */
    public int getOrderType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsTest() {
        return isTest;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }
}
