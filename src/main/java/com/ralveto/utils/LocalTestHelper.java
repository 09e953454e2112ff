/*
 * Writes info log lines only while UserCenterConfig.isTestLocalHost is set: the server's base URL
 * once init succeeds, and the released activity. In any other mode both methods do nothing.
 */
package com.ralveto.utils;

import android.app.Activity;

import com.ralveto.config.UserCenterConfig;
import com.ralveto.remote.ConfigRemote;

/**
 * In local-test mode (UserCenterConfig.isTestLocalHost), tells the log which server the SDK ran on.
 */
public class LocalTestHelper {
    private static final LocalTestHelper instance = new LocalTestHelper();

    public static LocalTestHelper getInstance() {
        return instance;
    }

    public void onInitSuccess() {
        if (UserCenterConfig.isTestLocalHost) {
            // The base URL is read from ConfigRemote at the moment of the call.
            Logger.info("local test: init succeeded on " + ConfigRemote.getInstance().getBaseUrl());
        }
    }

    public void release(Activity activity) {
        if (UserCenterConfig.isTestLocalHost) {
            Logger.info("local test: released " + activity);
        }
    }
}
