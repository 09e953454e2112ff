package com.ralveto.analysis.utils;

import com.ralveto.utils.Logger;

/**
 * Stand-in for the Umeng analytics service (no registry serves it): it only logs the events.
 */
public class UmengUtils {

    public enum EVENT_TYPE {
        EXIT
    }

    public static void analysis(EVENT_TYPE type, Object data) {
        Logger.info("umeng: " + type + " " + data);
    }
}
