/*
 * Holds exitImg and exitUrl behind getters and setters; both start null, so a missing key leaves
 * null for callers to check. It has no toString of its own.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExitData implements Serializable {
    @SerializedName("exitImg")
    String exitImg = null;
    @SerializedName("exitUrl")
    String exitUrl = null;

    public String getExitUrl() {
        return exitUrl;
    }

    public void setExitUrl(String exitUrl) {
        this.exitUrl = exitUrl;
    }

    public String getExitImg() {
        return exitImg;
    }

    public void setExitImg(String exitImg) {
        this.exitImg = exitImg;
    }
}
