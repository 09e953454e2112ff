package com.cf.cfadsdk.remote;

import android.content.Context;
import android.text.TextUtils;

import com.cf.cfadsdk.utils.SjLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The SDK server's URLs. The first host is the setting server_url in assets/sdk.properties; the
 * JVM system property sdk.server_url, when set, takes its place. The init reply's domains follow
 * it, and advanceRetry moves to the next host after a failed request.
 */
public class ApiManager {
    static final String SETTINGS_ASSET = "sdk.properties";
    static final String SERVER_URL = "server_url";
    static final String SERVER_URL_PROPERTY = "sdk.server_url";

    private static final ApiManager INSTANCE = new ApiManager();

    private final List<String> hosts = new ArrayList<>();
    private int current;

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the setting once.
     */
    public synchronized void init(Context context) {
        if (!hosts.isEmpty()) {
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
            settings.load(in);
        } catch (Exception e) {
            SjLog.error(e);
        }
        String url = settings.getProperty(SERVER_URL);
        if (!TextUtils.isEmpty(url)) {
            hosts.add(url);
        }
    }

    /**
     * Adds the hosts the init reply names, after those known already.
     */
    public synchronized void addHosts(List<String> domains) {
        if (domains == null) {
            return;
        }
        for (String domain : domains) {
            if (!TextUtils.isEmpty(domain) && !hosts.contains(domain)) {
                hosts.add(domain);
            }
        }
    }

    /**
     * The URL of a call: 1 and 2 are the public calls, 3 to 7 those that carry the login token.
     */
    public synchronized String getUrl(int type) {
        String host = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            if (hosts.isEmpty()) {
                throw new IllegalStateException("the setting " + SERVER_URL + " is not loaded");
            }
            host = hosts.get(current);
        }
        if (!host.endsWith("/")) {
            host += "/";
        }
        return host + (type <= 2 ? "cfad/public" : "cfad/user");
    }

    public synchronized void advanceRetry() {
        if (!hosts.isEmpty()) {
            current = (current + 1) % hosts.size();
        }
    }
}
