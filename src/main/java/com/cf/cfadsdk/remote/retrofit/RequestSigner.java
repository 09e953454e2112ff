/*
 * Contract for turning request parameters into string maps, in sign and encode forms; each simple
 * variant takes the same arguments minus appId. All four may throw, and
 * SignedParamsFactory.createService instantiates implementations reflectively.
 */
package com.cf.cfadsdk.remote.retrofit;

import java.util.Map;

public interface RequestSigner {
    public Map<String, String> signSimpleParams(String extra, String action, String secretId, Map<String, Object> paramMapData) throws Exception;

    public Map<String, String> signParams(String appId, String extra, String action, String secretId, Map<String, Object> paramMapData) throws Exception;


    public Map<String, String> encodeSimpleParams(String extra, String action, String secretId, Map<String, Object> paramMapData) throws Exception;


    public Map<String, String> encodeParams(String appId, String extra, String action, String secretId, Map<String, Object> paramMapData) throws Exception;


}
