/*
 * Builds a request signature from a random string, a timestamp, an app key, a system key and,
 * optionally, a token. The encoded random string is cut into four quarters, and each quarter is
 * inserted into one of the other inputs at a position taken from the timestamp's digits. Every
 * piece, and then their concatenation, passes through Codec.encode. sign handles the case without
 * a token and signWithToken the case with one; both recompute all intermediate fields on each
 * call.
 */
package com.cf.cfadsdk.remote.a;

import android.text.TextUtils;

import com.cf.cfadsdk.remote.a.c.Codec;

public class RequestSigner {

    private long timestamp;
    private String token;
    private String randomNum;
    private String appKey;
    private String systemKey;

    /**
     * Quarters of encodedRandom, rewritten by splitEncodedRandom on each signing.
     */
    private String partA;
    private String partB;
    private String partC;
    private String partD;

    private String encodedRandom;
    private String signedTime;
    private String signedKey;
    private String signedApp;

    public RequestSigner(String randomNum, long ts, String appKey, String systemKey) {
        this.timestamp = ts;
        this.randomNum = randomNum;
        this.appKey = appKey;
        this.systemKey = systemKey;
    }

    public RequestSigner(String randomNum, long ts, String appKey, String systemKey, String token) {
        this(randomNum, ts, appKey, systemKey);
        this.token = token;
    }

    /**
     * 取时间值去掉0后的最后两位数字之和，用来确定随机串插入的位置
     */
    private int digitSum(long timestamp) {
        String string = String.valueOf(timestamp);
        // Zeros are removed before the digits are picked, so 1700000123 becomes 17123 and yields 2
        // + 3 = 5. Results range from 2 to 18, and fewer than two non-zero digits makes
        // chars[length - 2] throw.
        string = string.replace("0", "");
        char[] chars = string.toCharArray();
        int length = chars.length;
        String last = String.valueOf(chars[length - 1]);
        String secondLast = String.valueOf(chars[length - 2]);
        int lastDigit = Integer.parseInt(last);
        int secondLastDigit = Integer.parseInt(secondLast);
        return lastDigit + secondLastDigit;
    }

    private void splitEncodedRandom() {
        encodedRandom = Codec.encode(randomNum);
        int length = encodedRandom.length();
        // Integer division drops the remainder: with an encoded length of 10, each part has 2
        // characters and the last 2 characters never reach the signature.
        int quarter = length / 4;
        partA = encodedRandom.substring(0, quarter);
        partB = encodedRandom.substring(quarter, quarter * 2);
        partC = encodedRandom.substring(quarter * 2, quarter * 3);
        partD = encodedRandom.substring(quarter * 3, quarter * 4);
    }

    private void validateBase() {
        // Each check throws NullPointerException with a message, so signing fails at once on empty
        // inputs; a timestamp of 0 counts as missing.
        if (TextUtils.isEmpty(this.randomNum)) {
            throw new NullPointerException("ramdonNum参数异常...");
        }
        if (this.timestamp == 0) {
            throw new NullPointerException("timestamp参数异常...");
        }
        if (TextUtils.isEmpty(this.appKey)) {
            throw new NullPointerException("appkey参数异常...");
        }
        if (TextUtils.isEmpty(this.systemKey)) {
            throw new NullPointerException("systempKey参数异常...");
        }
    }

    private void validateWithToken() throws NullPointerException {
        validateBase();
        if (TextUtils.isEmpty(token)) {
            throw new NullPointerException("token参数异常...");
        }
    }

    /**
     * 获取签名字符串
     *
     * @return String 返回签名String
     */
    public String sign() throws Exception {
        //校验参数
        validateBase();
        //分割随机串
        splitEncodedRandom();
        //获取时间值的一部分
        int index = digitSum(this.timestamp);
        //处理分割的时间
        String encode = Codec.encode(String.valueOf(timestamp));
        StringBuilder sb = new StringBuilder(encode);
        // The insertion index is the digit sum, so the encoded timestamp must be at least that
        // long or StringBuilder.insert throws. The same index is reused for the other inputs.
        sb.insert(index, partA);
        signedTime = Codec.encode(sb.toString());
        //处理systemKey
        StringBuilder systemKeySb = new StringBuilder(systemKey);
        // Unlike the timestamp and the app key, the system key is not encoded before partB goes
        // in, so its raw length must reach the index.
        systemKeySb.insert(index, partB);
        signedKey = Codec.encode(systemKeySb.toString());
        //处理appKey
        String encodedAppKey = Codec.encode(appKey);
        StringBuilder appKeySb = new StringBuilder(encodedAppKey);
        appKeySb.insert(index, partC);
        signedApp = Codec.encode(appKeySb.toString());
        //最后处理的一部分
        String encodedPartD = Codec.encode(partD);
        //拼接
        return Codec.encode(signedTime + signedKey + signedApp + encodedPartD);
    }

    /**
     * 获取带token的签名字符串
     *
     * @return String 返回签名String
     */
    public String signWithToken() throws Exception {
        //校验参数
        validateWithToken();
        //分割随机串
        splitEncodedRandom();
        //获取时间值的一部分
        int index = digitSum(this.timestamp);
        //处理分割的时间
        String encode = Codec.encode(String.valueOf(timestamp));
        StringBuilder sb = new StringBuilder(encode);
        // Same steps as sign up to the app key; only the fourth segment differs.
        sb.insert(index, partA);
        signedTime = Codec.encode(sb.toString());
        //处理systemKey
        StringBuilder systemKeySb = new StringBuilder(systemKey);
        systemKeySb.insert(index, partB);
        signedKey = Codec.encode(systemKeySb.toString());
        //处理appKey
        String encodedAppKey = Codec.encode(appKey);
        StringBuilder appKeySb = new StringBuilder(encodedAppKey);
        appKeySb.insert(index, partC);
        signedApp = Codec.encode(appKeySb.toString());
        //最后处理token
        String encodeToken = Codec.encode(token);
        StringBuilder tokenRan = new StringBuilder(encodeToken);
        // Here partD goes into the encoded token at the shared index instead of being encoded on
        // its own, so the token is bound into the last segment.
        tokenRan.insert(index, partD);
        String encodeTokenRan = Codec.encode(tokenRan.toString());
        //拼接
        return Codec.encode(signedTime + signedKey + signedApp + encodeTokenRan);
    }

}
