package com.ralveto.common;

import android.app.Application;

/**
 * The game's application: the SDK's application-level start-up.
 */
public class CfApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Cfsdk.applicationInit(this);
    }
}
