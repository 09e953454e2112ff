/*
 * All eleven fields are strings, so numbers such as level, balance and the two times arrive as
 * text.
 */
package com.h5.bean;

/**
 * 角色上报（JsSdk.setExtData）的 JSON，字段名即 JSON 的键
 */
public class ExtInfo {
	public String sceneid;
	public String roleid;
	public String rolename;
	public String rolelevel;
	public String zoneid;
	public String zonename;
	public String blance;
	public String vip;
	public String partyname;
	public String role_create_time;
	public String role_update_time;
}
