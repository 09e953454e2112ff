package com.ralveto.config;

/**
 * Fixed values of this build of the SDK.
 */
public class Constants {
    /**
     * The platform this build is made for. Some dialogs change their look for other platforms
     * ("jw2", "sijiu").
     */
    public static String platform = "cfyx";
}
