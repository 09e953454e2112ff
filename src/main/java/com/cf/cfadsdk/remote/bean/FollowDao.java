/*
 * Holds the block InitDao maps from the subscribe key: a status flag, a numeric level, and img and
 * code that default to empty strings when absent.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowDao implements Serializable {
    @SerializedName("status")
    public boolean status;
    @SerializedName("level")
    public long level;
    @SerializedName("img")
    public String img = "";
    @SerializedName("code")
    public String code = "";

    @Override
    public String toString() {
        return "FollowDao{" +
                "status=" + status +
                ", level=" + level +
                ", img='" + img + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
