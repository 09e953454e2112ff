/*
 * All eleven fields are strings, so numeric values such as amount and level stay text here.
 */
package com.h5.bean;

/**
 * 充值（JsSdk.payment）和发货（JsSdk.shipmentSuccess）的 JSON，字段名即 JSON 的键
 */
public class PayInfo {
	public String amount;
	public String billno;
	public String extraInfo;
	public String productid;
	public String productname;
	public String serverid;
	public String rolename;
	public String level;
	public String roleid;
	public String gameuid;
	public String multiple;
}
