package com.ralveto.remote;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ralveto.utils.UrlUtils;

import java.util.List;

/**
 * Where the SDK server is. The base URL comes from the setting server_url in the app's asset
 * sdk.properties; the JVM system property sdk.server_url takes its place when set. The init reply's
 * domain replaces it until stop.
 */
public class ConfigRemote {
    private static final ConfigRemote instance = new ConfigRemote();
    private String shippedUrl;
    private String domain;

    public static ConfigRemote getInstance() {
        return instance;
    }

    public void init(Context context) {
        shippedUrl = System.getProperty("sdk.server_url", UrlUtils.getSetting(context, "server_url"));
        domain = null;
    }

    public void setDomain(List<String> domains) {
        if (domains != null && !domains.isEmpty() && UrlUtils.isUrl(domains.get(0))) {
            domain = domains.get(0);
        }
    }

    /**
     * Goes back to the shipped setting when the game exits.
     */
    public void stop(Activity activity) {
        domain = null;
    }

    public String getBaseUrl() {
        String url = domain != null ? domain : shippedUrl;
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Whether the link leads to the SDK server's host, whose pages are given the user's id and token.
     */
    public boolean isServerUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getBaseUrl()).getHost());
    }
}
