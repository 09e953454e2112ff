/*
 * Holds a name, an open flag kept as text, and a url, read by Gson and exposed through plain
 * getters and setters; toString quotes each of them.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeConfig implements Serializable {
    @SerializedName("name")
    String name;
    /**
     * open is text, so callers compare strings rather than test a boolean.
     */
    @SerializedName("open")
    String open;
    @SerializedName("url")
    String url;

    public String getName() {
        return name;
    }

    public String getOpen() {
        return open;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" +
                "name='" + name + '\'' +
                ", open='" + open + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
