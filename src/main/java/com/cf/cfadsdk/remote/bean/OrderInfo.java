/*
 * Holds one value, the order_id key, read through Gson.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {
    @SerializedName("order_id")
    public String orderId;
}
