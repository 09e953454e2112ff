package com.cf.cfadsdk.remote.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * "is_open" is kept as a string, and contactInfo is null when absent.
 */
public class CustomerConfig {
    @SerializedName("is_open")
    public String open;
    @SerializedName("contact_info")
    public ContactInfo contactInfo;

    public static class ContactInfo {
        @SerializedName("way")
        public String way;
        /**
         * Left as a raw JsonObject, so its keys are read by whoever consumes it.
         */
        @SerializedName("content")
        public JsonObject content;
    }
}
