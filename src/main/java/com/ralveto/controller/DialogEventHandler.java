/*
 * Reacts to dialog event names from the DialogEventListener interface and turns them into SDK
 * actions. These are a real-name check for guest users that can end in logout, continuing launch
 * once privacy terms are agreed, and process exit when they are refused. It reads and updates the
 * shared login state in AppConfig and calls back into the owning SjyxSDK.
 */
package com.ralveto.controller;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.config.AppConfig;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;

class DialogEventHandler implements DialogEventListener {
    final SjyxSDK sdk;

    DialogEventHandler(SjyxSDK sjyxSDK) {
        sdk = sjyxSDK;
    }

    @Override
    public void onEvent(String event) {

        // The whole real-name branch runs only for a logged-in user with a negative AppConfig.age;
        // in any other state this event has no effect.
        if ("identifyDialog".equals(event) && AppConfig.isLogined) {
            if (AppConfig.age < 0) {
                if (AppConfig.guestingStatus == 0) {
                    UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                    if (!UserManager.getInstance().isGuest(userInfo))
                        return;

                    // A guest with time left gets a delay started instead of a logout. Without
                    // time left, guestingStatus moves to 2, so later events go straight to the
                    // second branch.
                    if (sdk.hasGuestTime(userInfo.uid)) {
                        sdk.startGuestDelay(userInfo.uid);
                        return;
                    }
                    AppConfig.guestingStatus = 2;
                    if (AppConfig.validateConfig == null || AppConfig.validateConfig.realName == null || !AppConfig.validateConfig.realName.enabled) {
                        return;
                    }
                } else if (AppConfig.guestingStatus == 2 && AppConfig.validateConfig != null && AppConfig.validateConfig.realName != null && AppConfig.validateConfig.realName.enabled) {
                } else {
                    return;
                }

                // Reached from either guest branch only when real-name is enabled in
                // validateConfig.
                sdk.send(SjyxSDK.MSG_LOGOUT, "登出");
            }
        } else if ("privateDialogSucceed".equals(event)) {
            if(sdk.launchController!=null)
            sdk.launchController.onPrivacyAgreed();

        } else if ("privateDialogFail".equals(event)) {
            // The privacy status is recorded before the activity finishes, because nothing after
            // System.exit runs.
            AnalysisImpl.setPrivacyStatus(false);
            if(sdk.gameActivity!=null)
                sdk.gameActivity.finish();
            System.exit(0);
        }
    }
}
