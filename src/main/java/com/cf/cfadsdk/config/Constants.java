package com.cf.cfadsdk.config;

public class Constants {
    /** The platform sent with every request. */
    public static String platform = "h5";
}
