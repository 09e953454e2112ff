package com.ralveto.common;

import com.ralveto.utils.Logger;

/**
 * Result listener that the game hands to the SDK. Subclasses override onSuccess and may call super.
 */
public class ApiListenerInfo {

    public void onSuccess(Object obj) {
        Logger.debug("ApiListenerInfo onSuccess: " + obj);
    }
}
