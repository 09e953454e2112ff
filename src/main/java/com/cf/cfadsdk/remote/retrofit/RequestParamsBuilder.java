/*
 * Builds the field map sent with each remote request from a caller's parameter map. Each public
 * method turns the map into a signed query string with ParamSigner.buildSignedQuery, takes the
 * current time and a code from Codec, and derives a signature with RequestSigner. It then re-keys
 * the shared AES/Base64 cipher from those values, encrypts the query, and RSA-encrypts a token
 * string with the client secret. buildParams then wraps both with fixed version and client fields.
 * The "sign" methods mark the result with encode type "0" and the "encode" methods with "1"; the
 * simple variants leave appId and AppConfig.EncryptToken out.
 */
package com.cf.cfadsdk.remote.retrofit;

import android.text.TextUtils;

import com.cf.cfadsdk.config.AppConfig;
import com.cf.cfadsdk.config.Constants;
import com.cf.cfadsdk.remote.a.Cipher;
import com.cf.cfadsdk.remote.a.CipherFactory;
import com.cf.cfadsdk.remote.a.SecretConfig;
import com.cf.cfadsdk.remote.a.RequestSigner;
import com.cf.cfadsdk.remote.a.c.Codec;
import com.cf.cfadsdk.remote.retrofit.params.ParamSigner;
import com.cf.cfadsdk.utils.SecurityUtils;
import com.cf.cfadsdk.utils.SjLog;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsBuilder implements com.cf.cfadsdk.remote.retrofit.RequestSigner {


    String keyA = "a";
    String keyData = "d";
    String keyPlatform = "p";
    String keyToken = "t";
    String keyVersion = "v";
    String keyVersionCode = "g";
    String keyPackageName = "n";
    String keyClientType = "e";
    String keyEncodeType = "y";
    String keySession = "s";
    String keySdkVersion = "i";

    String rhAppIdKey = "_rhappid";
    String rhSdkKey = "_rhsdk";
    String rhFlagKey = "_isrh";

    /**
     * Read once from the SecretConfig singleton when the builder is created; it goes into both the
     * signature and the cipher key.
     */
    private String systemKey = SecretConfig.getInstance().getKeyName();

    /**
     * Copied from AppConfig.udid in the constructor, so a later change to AppConfig.udid is not
     * seen by this instance.
     */
    private String udid = null;
    /**
     * Shared by all four methods; each call resets its key with setKey before encrypting, so
     * setKey must stay ahead of encrypt.
     */
    private Cipher encryptor;
    private Cipher tokenEncryptor;

    private String clientKey = SecretConfig.getInstance().getSecret();

    public RequestParamsBuilder() {
        this.udid = AppConfig.udid;
        encryptor = CipherFactory.getInstance().getCipher(CipherFactory.AES_BASE64);
        tokenEncryptor = CipherFactory.getInstance().getCipher(CipherFactory.RSA);
    }

    /**
     * 构造出实际用于发送的参数列表
     */
    Map<String, String> buildParams(String encryptedData,
                                    String encodeType,
                                    String encryptedToken,
                                    String action) {
        // A HashMap, so the field order sent depends on the map and not on the order of these
        // puts.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put(this.keyA, action);
        dataMap.put(this.keyData, encryptedData);
        dataMap.put(this.keyPlatform, Constants.platform);
        //加密后的密钥参数
        dataMap.put(this.keyToken, encryptedToken);
        dataMap.put(this.keyVersion, "93");
        // The version code is turned into text by string concatenation.
        dataMap.put(this.keyVersionCode, AppConfig.PKG_VERSION_CODE + "");
        // The package name is sent only as its MD5 hash.
        dataMap.put(this.keyPackageName, SecurityUtils.getMD5Str(AppConfig.PKG_NAME));
        dataMap.put(this.keyClientType, "2");
        dataMap.put(this.keySdkVersion, "8.3");
        dataMap.put(this.keyEncodeType, encodeType);
        // The three rh fields are added only when rhAppid is non-zero, and _rhsdk also needs a
        // non-empty rhSdk.
        if (AppConfig.rhAppid != 0) {
            dataMap.put(this.rhAppIdKey, AppConfig.rhAppid + "");
            dataMap.put(this.rhFlagKey, "1");
            if (!TextUtils.isEmpty(AppConfig.rhSdk)) {
                dataMap.put(this.rhSdkKey, AppConfig.rhSdk);
            }
        }
        return dataMap;
    }


    @Override
    public Map<String, String> signParams(String appId,
                                          String extra,
                                          String action,
                                          String secretId,
                                          Map<String, Object> paramMapData) throws Exception {
        // secretId is the secret for the query's MD5 sign here, and it is also part of the cipher
        // key below.
        String params = ParamSigner.buildSignedQuery(paramMapData, secretId);
        SjLog.i(params);
        long timestamp = System.currentTimeMillis();
        String code = Codec.generateCode();
        // The token variant of the signer also takes AppConfig.EncryptToken, matching the key
        // built on the next step.
        String sign = new RequestSigner(code, timestamp, secretId, systemKey, AppConfig.EncryptToken).signWithToken();

        // The key is the plain concatenation code + timestamp + systemKey + secretId + token; with
        // code "X", timestamp 123, systemKey "K", secretId "S" and token "T" it is "X123KST".
        encryptor.setKey(code + timestamp + systemKey + secretId + AppConfig.EncryptToken);
        //经加密的主数据体
        String secrityData = encryptor.encrypt(params, sign);

        //发送出去的token
        String sendToken = timestamp + "_" + appId + "_" + code + "_" + udid;

        String secrityToken = tokenEncryptor.encrypt(sendToken, clientKey);

        return buildParams(secrityData, "0", secrityToken, action);
    }

    @Override
    public Map<String, String> signSimpleParams(String extra,
                                                String action,
                                                String secretId,
                                                Map<String, Object> paramMapData) throws Exception {
        String params = ParamSigner.buildSignedQuery(paramMapData, secretId);
        SjLog.i(params);
        long timestamp = System.currentTimeMillis();
        String code = Codec.generateCode();


        // No EncryptToken here, so both the signer and the key on the next line use only code,
        // timestamp, systemKey and secretId.
        String sign = new RequestSigner(code, timestamp, secretId, systemKey).sign();
        encryptor.setKey(code + timestamp + systemKey + secretId);

        //经加密的主数据体
        String secrityData = encryptor.encrypt(params, sign);
        //发送出去的token
        String sendToken = timestamp + "_" + code + "_" + udid;

        String secrityToken = tokenEncryptor.encrypt(sendToken, clientKey);

        return buildParams(secrityData, "0", secrityToken, action);
    }

    @Override
    public Map<String, String> encodeParams(String appId,
                                            String extra,
                                            String action,
                                            String secretId,
                                            Map<String, Object> paramMapData) throws Exception {
        String params = ParamSigner.buildSignedQuery(paramMapData, secretId);
        SjLog.i(params);
        long timestamp = System.currentTimeMillis();
        String code = Codec.generateCode();
        String sign = new RequestSigner(code, timestamp, secretId, systemKey, AppConfig.EncryptToken).signWithToken();

        encryptor.setKey(code + timestamp + systemKey + secretId + AppConfig.EncryptToken);
        //经加密的主数据体
        String secrityData = encryptor.encrypt(params, sign);

        //发送出去的token
        String sendToken = timestamp + "_" + appId + "_" + code + "_" + udid;
        // Same steps as signParams, but the result is marked with encode type "1".
        return buildParams(secrityData, "1", tokenEncryptor.encrypt(sendToken, clientKey), action);
    }

    @Override
    public Map<String, String> encodeSimpleParams(String extra,
                                                  String action,
                                                  String secretId,
                                                  Map<String, Object> paramMapData) throws Exception {
        String params = ParamSigner.buildSignedQuery(paramMapData, secretId);
        SjLog.i(params);
        long timestamp = System.currentTimeMillis();
        String code = Codec.generateCode();


        // The signer is built before the cipher key is reset, but sign() is only called
        // afterwards.
        RequestSigner signGenerator = new RequestSigner(code, timestamp, secretId, systemKey);
        encryptor.setKey(code + timestamp + systemKey + secretId);
        String sign = signGenerator.sign();

        //经加密的主数据体
        String secrityData = encryptor.encrypt(params, sign);
        //发送出去的token
        String sendToken = timestamp + "_" + code + "_" + udid;

        String secrityToken = tokenEncryptor.encrypt(sendToken, clientKey);

        return buildParams(secrityData, "1", secrityToken, action);
    }
}
