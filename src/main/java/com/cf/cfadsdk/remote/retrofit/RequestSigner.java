package com.cf.cfadsdk.remote.retrofit;

import java.util.Map;

public interface RequestSigner {
    public Map<String, String> signSimpleParams(String datas, String type, String appId, Map<String, Object> signParamsMap) throws Exception;

    public Map<String, String> signParams(String timeStamp, String datas, String type, String appId, Map<String, Object> signParamsMap) throws Exception;


    public Map<String, String> encodeSimpleParams(String datas, String type, String appId, Map<String, Object> signParamsMap) throws Exception;


    public Map<String, String> encodeParams(String timeStamp, String datas, String type, String appId, Map<String, Object> signParamsMap) throws Exception;


}
