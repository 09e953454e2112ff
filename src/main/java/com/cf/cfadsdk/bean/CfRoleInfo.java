/*
 * Carries a game role's level, id, name and server id as Strings, serialized by Gson under
 * matching JSON keys.
 */
package com.cf.cfadsdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * title： 角色信息类
 */
public class CfRoleInfo {

    @SerializedName("level")
    public String level;//角色等级
    @SerializedName("roleId")
    public String roleId;//角色id
    @SerializedName("roleName")
    public String roleName;//角色名字
    @SerializedName("serverId")
    public String serverId;//服务器id

}
