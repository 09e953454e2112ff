package com.ralveto.config;

/**
 * Switches of the user centre and of start-up.
 */
public class UserCenterConfig {
    /**
     * Lets the user centre load its pages from a debug folder on external storage when it exists.
     */
    public static boolean isDebugWeb = false;
    /**
     * The user centre's pages ship with the app, so its web state is cleared when it closes.
     */
    public static boolean isOnlyFromAssets = true;
    /**
     * The update information comes with the init reply, so no separate update check is made.
     */
    public static boolean isSendInfoByServer = true;
    /**
     * In local-test mode the init reply's domain is not applied and requests stay on the shipped
     * server setting.
     */
    public static boolean isTestLocalHost = false;
}
