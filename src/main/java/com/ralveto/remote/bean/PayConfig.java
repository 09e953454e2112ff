/*
 * Holds one payment option read from the pay config reply; its fields have no setters, so Gson
 * fills them in ApiCall.parse, and orderParams sends back payType and payChannel of the chosen
 * option.
 */
package com.ralveto.remote.bean;

import java.io.Serializable;

/**
 * One way to pay that the server offers for an order.
 */
public class PayConfig implements Serializable {
    String payType;
    String payWay;
    String payChannel;
    String payName;
    String wxAppId;
    String originalId;
    String extraData;

    public String getPayType() {
        return payType;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayName() {
        return payName;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getExtraData() {
        return extraData;
    }
}
