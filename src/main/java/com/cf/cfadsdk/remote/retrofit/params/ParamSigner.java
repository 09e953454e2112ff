/*
 * Static helpers that turn a parameter map into a URL-encoded query string ending in an MD5 "sign"
 * field, plus text helpers for response bodies. Keys are sorted so the same map always gives the
 * same string. The sign is the MD5 of the values joined in key order with a secret appended. Keys
 * starting with PARAM_PREFIX are sent with the prefix removed but are left out of the signature.
 * encodeParams and encryptParams pass the query through DESUtils.encode and return null if that
 * throws.
 */
package com.cf.cfadsdk.remote.retrofit.params;

import com.cf.cfadsdk.utils.SecurityUtils;
import com.cf.cfadsdk.utils.SjLog;
import com.cf.cfadsdk.utils.Utils;
import com.cf.cfadsdk.utils.des.DESUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ParamSigner {

    /**
     * Marks a key whose value is sent but not signed; the marker is removed from the key name that
     * is sent.
     */
    public static final String PARAM_PREFIX = "[sj_p]";

    /**
     * InputStream 转化 String
     */
    public static String readStreamToString(InputStream stream) {
        // readLine drops line endings, so lines are joined with no separator; on an IOException it
        // prints the trace and returns "".
        StringBuilder builder = null;
        String line = "";
        try {
            builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 去掉开头的BOM字符
     */
    public static String stripBom(String s) {
        while (s.startsWith("\ufeff")) {
            if (s.length() > 2) {
                s = s.substring(1);
            } else {
                break;
            }
        }
        return s;
    }

    /**
     * @param secretId  用于md5签名及DES加密
     * @param appSecret 用于DES加密
     */
    public static String encodeParams(HashMap<String, Object> hashMap, String secretId, String appSecret) {
        // Sorting the keys fixes the order of both the query and the signed values, for example
        // keys b then a are sent as a=…&b=….
        Object[] keyCollection = hashMap.keySet().toArray();
        Arrays.sort(keyCollection);
        String sign = ""; //sign作为一个值字符串累加上去，得出sign值

        StringBuilder signEntity = new StringBuilder();
        StringBuilder params = new StringBuilder();
        String appId = "";
        for (Object keyObject : keyCollection) {

            // String.valueOf turns a missing or null value into the text "null", which is then
            // both sent and signed.
            String value = String.valueOf(hashMap.get(keyObject));
            try {
                String tempkey = keyObject.toString();
                SjLog.i("getParams tempkey is " + tempkey);
                boolean isSignParam = false;
                if (tempkey.startsWith(PARAM_PREFIX)) {
                    tempkey = tempkey.replace(PARAM_PREFIX, "");
                    isSignParam = true;
                }
                params.append(tempkey).append("=").append(URLEncoder.encode(value == null ? "null" : value, "UTF-8")).append("&");


                // The check uses the key before the prefix is removed, and the captured appId
                // becomes an argument of DESUtils.encode.
                if (keyObject.equals("appId")) {
                    appId = value;
                }
                if (isSignParam == false)
                    signEntity.append(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // secretId goes after all values; with a=1, b=2 and secretId "S" the hashed text is "12S".
        signEntity.append(secretId);
        sign = SecurityUtils.getMD5Str(signEntity.toString());

        try {
            params.append("sign").append("=").append(URLEncoder.encode(sign, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String data = null;
        try {
            // If DES encoding throws, the trace is printed and null is returned.
            data = DESUtils.encode(params.toString().trim(), appId, secretId, appSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }



    /**
     * 生成签名后的参数串，再经DESUtils加密
     */
    public static String encryptParams(HashMap<String, Object> hashMap, String secretId, String version, String appSecret) {
        // The query is signed with appSecret, while DESUtils.encode receives secretId, version and
        // appSecret.
        String params = buildSignedQuery(hashMap, appSecret);
        String data = null;
        try {
            data = DESUtils.encode(params, secretId, version, appSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Used by every request method in RequestParamsBuilder, where the caller passes its secretId
     * as appSecret.
     */
    public static String buildSignedQuery(Map<String, Object> paramsMap, String appSecret) {
        Object[] keyCollection = paramsMap.keySet().toArray();
        Arrays.sort(keyCollection);

        StringBuilder signEntity = new StringBuilder();
        StringBuilder params = new StringBuilder();
        String sign = ""; //sign作为一个值字符串累加上去，得出sign值
        for (Object keyObject : keyCollection) {
            String value = String.valueOf(paramsMap.get(keyObject));
            try {
                String tempkey = keyObject.toString();
                boolean isSignParam = false;
                if (tempkey.startsWith(PARAM_PREFIX)) {
                    tempkey = tempkey.replace(PARAM_PREFIX, "");
                    isSignParam = true;
                }
                params.append(tempkey).append("=").append(URLEncoder.encode(value == null ? "null" : value, "UTF-8")).append("&");
                // A "switchover" key still appears in the query, but its value is left out of the
                // signature; the check uses the original key.
                if ("switchover".equals(keyObject)) {
                    continue;
                }
                if (isSignParam == false) {
                    signEntity.append(value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 日志中只输出不含密钥的部分
        String logString = Utils.toHtmlStr(signEntity.toString());
        signEntity.append(appSecret);
        // The MD5 is taken over the Utils.toHtmlStr form of the values plus secret, not over the
        // raw text.
        String tempString = Utils.toHtmlStr(signEntity.toString());
        int start = 0;
        int end = 4000;
        int length = logString.length();
        // 分段输出，每段最多4000个字符
        for (int i = 0; i < 100; i++) {
            if (length > end) {
                SjLog.e(logString.substring(start, end));
                start = end;
                end += 4000;
            } else {
                SjLog.e(logString.substring(start, length));
                break;
            }
        }

        sign = SecurityUtils.getMD5Str(tempString);
        SjLog.d(sign);
        try {
            params.append("sign").append("=").append(URLEncoder.encode(sign, "UTF-8"));
            SjLog.d(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The trimmed result ends with sign=<md5>, with each earlier pair followed by "&".
        return params.toString().trim();
    }

    /**
     * 接口请求的各个参数后面加上签名参数sign
     * 返回参数的字符串
     */
    public static String buildQuery(HashMap<String, Object> paramsMap, String appSecret, String secretId) {
        // Unlike buildSignedQuery, every key is sent as it is and every value is signed: there is
        // no prefix or "switchover" handling and nothing is logged.
        Object[] keyCollection = paramsMap.keySet().toArray();
        Arrays.sort(keyCollection);
        StringBuilder signEntity = new StringBuilder();
        StringBuilder params = new StringBuilder();
        String sign = ""; //sign作为一个值字符串累加上去，得出sign值
        for (Object keyObject : keyCollection) {
            String value = String.valueOf(paramsMap.get(keyObject));
            try {
                params.append(keyObject).append("=").append(URLEncoder.encode(value == null ? "null" : value, "UTF-8")).append("&");
                signEntity.append(value);
                keyObject.equals("appId");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Only appSecret is appended before hashing; secretId is not used in this method.
        signEntity.append(appSecret);
        sign = SecurityUtils.getMD5Str(signEntity.toString());
        try {
            params.append("sign").append("=").append(URLEncoder.encode(sign, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query is returned without trimming.
        return params.toString();
    }

}
