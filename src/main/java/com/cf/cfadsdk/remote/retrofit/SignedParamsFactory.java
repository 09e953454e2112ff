/*
 * Creates RequestSigner implementations by reflection and builds the common request parameter
 * maps. Every public builder starts from buildBaseParams, sets _type to "0" or "1" and adds either
 * _timeStamp or _uid, returning a new HashMap on each call.
 */
package com.cf.cfadsdk.remote.retrofit;

import com.cf.cfadsdk.config.Constants;

import java.util.HashMap;
import java.util.Map;

public class SignedParamsFactory {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static SignedParamsFactory instance = new SignedParamsFactory();

    public static SignedParamsFactory getInstance() {
        return instance;
    }

    /**
     * 实例化service
     */
    public <T extends RequestSigner> T createService(Class<T> tClass) {
        T signer = null;
        try {
            // Loads the class by name and calls its no-argument constructor; the three caught
            // exceptions are printed and yield null, so callers must handle a null signer.
            Class<?> class_ = Class.forName(tClass.getName());
            signer = (T) class_.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return signer;
    }

    /**
     * Holds eight entries, with fixed values for the sign, device, version, platform and SDK
     * version keys; datas, type and appid are stored as given, including null.
     */
    Map<String, String> buildBaseParams(String datas, String type, String appid) {
        Map<String, String> map = new HashMap<>();
        map.put("_sign", "1");
        map.put("_device", "0");
        map.put("_version", "8.3");
        map.put("_platform", Constants.platform);
        map.put("_sdkVersion", "93");
        map.put("_datas", datas);
        map.put("_type", type);
        map.put("_appId", appid);
        return map;
    }

    Map<String, String> addTimestampParams(String timestamp, String datas, String type, String appid) {
        Map<String, String> map = buildBaseParams(datas, type, appid);
        map.put("_timeStamp", timestamp);
        return map;
    }

    /**
     * 无登录无签名
     */
    public Map<String, String> buildTimestampParams(String timestamp, String datas, String appid) {

        return addTimestampParams(timestamp, datas, "0", appid);
    }

    Map<String, String> addUidParams(String uid, String datas, String type, String appid) {
        Map<String, String> map = buildBaseParams(datas, type, appid);
        map.put("_uid", uid);
        return map;
    }

    /**
     * 无登录有签名
     */
    public Map<String, String> buildSecureTimestampParams(String timestamp, String datas, String appid) {
        return addTimestampParams(timestamp, datas, "1", appid);
    }

    /**
     * 有登录无签名
     */
    public Map<String, String> buildUidParams(String uid, String datas, String appid) {
        return addUidParams(uid, datas, "0", appid);
    }

    /**
     * 有登录有签名
     */
    public Map<String, String> buildSecureUidParams(String uid, String datas, String appid) {
        // E.g. uid "42", datas "d" and appid "a" return nine entries, with _uid 42 and _type 1.
        return addUidParams(uid, datas, "1", appid);
    }

}
