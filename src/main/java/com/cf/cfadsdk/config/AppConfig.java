package com.cf.cfadsdk.config;

/**
 * The SDK's static state, read when a server request is built. CfAdSdk.init fills it.
 */
public class AppConfig {
    /** The app id and key of the 4- or 5-argument init. */
    public static String appId;
    public static String appKey;
    /** The device id sent with every request. */
    public static String udid;
    public static String PKG_NAME;
    public static int PKG_VERSION_CODE;
    /** A partner app id; 0 when there is none. */
    public static int rhAppid;
    public static String rhSdk;
    /** The login token that signs authorized requests; empty until CfAdSdk.login succeeds. */
    public static String EncryptToken = "";
}
