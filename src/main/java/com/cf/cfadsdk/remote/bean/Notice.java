/*
 * Gson-bound notice holding a title and content from the server reply; each field is mapped by
 * @SerializedName and is null when the reply omits it.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The init reply's notice, shown after start-up.
 */
public class Notice implements Serializable {

    @SerializedName("title")
    String title;
    @SerializedName("content")
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * A null field prints as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
