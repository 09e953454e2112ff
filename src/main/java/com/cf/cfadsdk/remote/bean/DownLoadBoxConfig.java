/*
 * Holds the downloadbox settings; img, url and package start as empty strings, so when Gson finds
 * a key absent the field stays empty rather than null.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownLoadBoxConfig implements Serializable {
    @SerializedName("status")
    public boolean status;
    @SerializedName("level")
    public String level;
    @SerializedName("img")
    public String img = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("package")
    public String packageName = "";
    /**
     * Labels packageName as packageStr in its output.
     */
    @Override
    public String toString() {
        return "DownLoadBox{" +
                "status=" + status +
                ", level=" + level +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", packageStr='" + packageName + '\'' +
                '}';
    }

}
