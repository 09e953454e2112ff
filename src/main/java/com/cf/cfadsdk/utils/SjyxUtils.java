package com.cf.cfadsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cf.cfadsdk.bean.CfAdConfig;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class SjyxUtils {

    /** The local ad config that ships with the app. */
    static final String CONFIG_ASSET = "cfad_config.json";

    /**
     * The channel (agent) id, from the application's meta-data "agent"; "" when it has none.
     */
    public static String getAgent(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("agent") != null) {
                return String.valueOf(metaData.get("agent"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SjLog.error(e);
        }
        return "";
    }

    /**
     * Reads assets/cfad_config.json. Never null: a missing or broken file gives an empty config.
     */
    public static CfAdConfig getConfig(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
            CfAdConfig config = new Gson().fromJson(reader, CfAdConfig.class);
            if (config != null) {
                return config;
            }
        } catch (Exception e) {
            SjLog.error(e);
        }
        return new CfAdConfig();
    }
}
