package com.ralveto.utils;

import android.content.Context;

import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.config.AppConfig;
import com.ralveto.wight.UpdateTipsDialog;

/**
 * The user's update check: offers the version the latest init reply names, else tells the user
 * the app is up to date.
 */
public class UpdateChecker {
    private static final UpdateChecker instance = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return instance;
    }

    public void check(Context context) {
        if (AppConfig.updateApp == null || !UpdateNaticeLogic.toDecideUpdate(context, AppConfig.updateApp)) {
            UpdateTipsDialog tips = new UpdateTipsDialog(context);
            tips.setNoUpdate(true);
            tips.show();
        }
    }
}
