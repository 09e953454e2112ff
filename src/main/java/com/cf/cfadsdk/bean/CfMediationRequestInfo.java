package com.cf.cfadsdk.bean;

import java.util.Map;

/**
 * title：广告请求信息
 */
public abstract class CfMediationRequestInfo {

    /**
     * Subclasses supply the request map and the format handling. These three fields are plain
     * holders for the getters and setters below.
     */
    protected String adSourceId; //广告平台的广告位 id
    protected String className; //广告平台自定义事件文件名
    /**
     * This stays 0 until setNetworkFirmId is called.
     */
    protected int networkFirmId; //广告平台 SDK 和 TopOn 的联运平台 id

    /**
     * 获取请求广告的参数集合，用于封装请求的参数请求广告
     */
    public abstract Map<String, Object> getRequestParamMap();

    /**
     * 获取广告平台请求的广告位 id，该 id 一般为广告平台后台创建的广告位 id
     */
    public String getAdSourceId() {
        return adSourceId;
    }

    /**
     * 获取广告平台的自定义事件中包名及文件名
     */
    public String getClassName() {
        return className;
    }

    /**
     * 获取广告平台和 TopOn 联运平台的联运协议 id
     */
    public int getNetworkFirmId() {
        return networkFirmId;
    }

    /**
     * 不同 AD 类型的 ad 格式修改。
     */
    public abstract void setFormat(String format);

    /**
     * 设置广告平台请求的广告位 id，该 id 一般为广告平台后台创建的广告位 id
     */
    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    /**
     * 设置广告平台的自定义事件中包名及文件名
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }
}
