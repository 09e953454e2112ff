/*
 * Holds is_open and show_disagree as text; InitDao pre-creates one for when show_privacy_items is
 * absent.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivacyItemsDao implements Serializable {

    @SerializedName("is_open")
    public String open;
    @SerializedName("show_disagree")
    public String showDisagree;
}
