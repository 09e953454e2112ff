package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Both flags arrive as strings, not booleans, and comparison is left to the reader.
 */
public class PrivacyItemsDao {

    @SerializedName("is_open")
    public String open;
    @SerializedName("show_disagree")
    public String showDisagree;
}
