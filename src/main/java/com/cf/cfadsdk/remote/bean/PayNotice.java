/*
 * InitDao pre-creates one, so an absent payNotice leaves null fields, not a null object.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayNotice implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
