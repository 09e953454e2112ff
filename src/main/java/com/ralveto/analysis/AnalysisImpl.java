package com.ralveto.analysis;

import com.ralveto.utils.Logger;

/**
 * Stand-in for the analytics service the SDK reports to (no registry serves it): it only logs
 * what it is told.
 */
public class AnalysisImpl {

    public static void setPrivacyStatus(boolean agreed) {
        Logger.info("analysis: privacy agreed " + agreed);
    }

    public static void onExitApp() {
        Logger.info("analysis: exit");
    }
}
