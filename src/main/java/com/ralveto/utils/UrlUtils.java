package com.ralveto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * Small helpers of the SDK: settings, times, links, apps and sizes.
 */
public class UrlUtils {
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * A setting of the asset sdk.properties, or null.
     */
    public static String getSetting(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("sdk.properties")) {
            properties.load(in);
        } catch (Exception e) {
            Logger.error(e);
        }
        return properties.getProperty(key);
    }

    /**
     * The channel this build is published in (setting channel).
     */
    public static String getChannel(Context context) {
        String channel = getSetting(context, "channel");
        return TextUtils.isEmpty(channel) ? "0" : channel;
    }

    /**
     * Now, in milliseconds, as the time strings below compare it.
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static boolean isSameDay(String time1, String time2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(new Date(millis(time1))).equals(format.format(new Date(millis(time2))));
    }

    /**
     * Whether the two times lie less than two hours apart.
     */
    public static boolean isInInterval(String time1, String time2) {
        return Math.abs(millis(time2) - millis(time1)) < 2 * HOUR;
    }

    /**
     * Whether the time lies more than a day back.
     */
    public static boolean isExpired(String time) {
        return System.currentTimeMillis() - millis(time) > 24 * HOUR;
    }

    private static long millis(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * The QQ number in the text (5 to 11 digits), or null.
     */
    public static String parseQQ(String text) {
        return text != null && text.trim().matches("[1-9]\\d{4,10}") ? text.trim() : null;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher screen; false when it is not installed.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Downloads the file (an app to install) through the system's download manager.
     */
    public static void download(Context context, String url) {
        DownloadHelper.getInstance().download(context, url);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 6 to 16 characters.
     */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /**
     * The client builds each request's address when it sends it, so nothing is to prepare.
     */
    public static void prepare() {
    }

    /**
     * The client builds each request's address when it sends it, so nothing is to reset.
     */
    public static void reset() {
    }
}
