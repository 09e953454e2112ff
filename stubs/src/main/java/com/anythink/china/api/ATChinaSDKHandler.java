/*
 * Stand-in for the AnyThink (TopOn) ad SDK: its permission helper. The stand-in needs no
 * permission, so it asks for none.
 */
package com.anythink.china.api;

import android.content.Context;

public class ATChinaSDKHandler {

    public void requestPermissionIfNecessary(Context context) {
    }
}
