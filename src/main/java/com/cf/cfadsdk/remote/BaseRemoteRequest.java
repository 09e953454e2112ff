package com.cf.cfadsdk.remote;

import com.cf.cfadsdk.config.AppConfig;
import com.cf.cfadsdk.remote.retrofit.RequestParamsBuilder;
import com.cf.cfadsdk.remote.retrofit.SignedParamsFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the signed and encrypted body of a request.
 */
public class BaseRemoteRequest {

    /**
     * @param token null for a public call, else the login token
     * @param type  0 signs the body ("y"=0), 1 encodes it ("y"=1)
     * @throws IllegalStateException when the body cannot be built: the keys it needs come from
     *                               SecretConfig, whose material stays hidden
     */
    protected Map<String, String> requestData(String token, int type, String func, String op, HashMap<String, Object> data) {
        HashMap<String, Object> params = data == null ? new HashMap<String, Object>() : new HashMap<>(data);
        params.put("func", func);
        params.put("op", op);
        String action = func + "." + op;
        RequestParamsBuilder builder = SignedParamsFactory.getInstance().createService(RequestParamsBuilder.class);
        try {
            if (token == null) {
                return type == 0 ? builder.signSimpleParams("", action, AppConfig.appKey, params)
                        : builder.encodeSimpleParams("", action, AppConfig.appKey, params);
            }
            return type == 0 ? builder.signParams(AppConfig.appId, "", action, AppConfig.appKey, params)
                    : builder.encodeParams(AppConfig.appId, "", action, AppConfig.appKey, params);
        } catch (Exception e) {
            throw new IllegalStateException("request " + action + " not built: " + e.getMessage(), e);
        }
    }
}
