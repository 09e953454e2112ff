/*
 * Wraps a CfAdInfo under the "ATAdinfo" key together with request id, "status" and
 * "online_create_time" values, which use the same keys that CfAdInfo carries itself.
 */
package com.cf.cfadsdk.bean;

import com.google.gson.annotations.SerializedName;

public class CfAdInfoWrap {

    /**
     * The nested record is a separate object, so its own requestId, methodName and createTime are
     * not synced with this wrapper's copies.
     */
    @SerializedName("ATAdinfo")
    private CfAdInfo atadinfo;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("status")
    private String methodName;

    @SerializedName("online_create_time")
    private long createTime;

    public void setAtadinfo(CfAdInfo atadinfo) {
        this.atadinfo = atadinfo;
    }

    public CfAdInfo getAtadinfo() {
        return atadinfo;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
