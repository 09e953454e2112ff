package com.ralveto.utils;

import android.content.Context;

/**
 * The update check for a server that sends no update information with its init reply
 * (UserCenterConfig.isSendInfoByServer false). The SDK's server has no other update service, so
 * there is nothing to ask.
 */
public class UpdateChecker {
    private static final UpdateChecker instance = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return instance;
    }

    public void check(Context context) {
        Logger.info("update check: no update service apart from the init reply");
    }
}
