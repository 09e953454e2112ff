/*
 * Holds the showDownloadBoxSetting block read by Gson; primitives default to false or zero when a
 * key is missing, and img defaults to an empty string.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownLoadBoxSetting implements Serializable {
    @SerializedName("status")
    public boolean status;
    @SerializedName("top")
    public float top;
    @SerializedName("left")
    public float left;
    @SerializedName("delay_time")
    public long delayTime;
    @SerializedName("img")
    public String img = "";

    /**
     * Prints under the name ShowDownLoadBoxSetting and the raw key delay_time.
     */
    @Override
    public String toString() {
        return "ShowDownLoadBoxSetting{" +
                "status=" + status +
                ", top=" + top +
                ", left=" + left +
                ", delay_time=" + delayTime +
                ", img='" + img + '\'' +
                '}';
    }

}
