/*
 * Holds is_forbid and placement_id from JSON, keeping is_forbid as raw text.
 */
package com.cf.cfadsdk.remote.bean;

import com.google.gson.annotations.SerializedName;

public class BlockAdConfig {
    @SerializedName("is_forbid")
    public String isForbid;
    @SerializedName("placement_id")
    public String placementId;
}
