/*
 * Maps the msg and order_id JSON keys onto two public strings.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

public class OrderResult {

	@SerializedName("msg")
	public String message;
	@SerializedName("order_id")
	public String orderId;
}
