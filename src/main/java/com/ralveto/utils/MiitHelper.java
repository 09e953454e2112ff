package com.ralveto.utils;

import android.content.Context;

/**
 * Stand-in for the device's OAID lookup (the MSA OAID service, which no registry serves): the
 * lookup finds no OAID and reports an empty one, as InitHelper expects when it fails.
 */
public class MiitHelper {
    private final AppIdsUpdater updater;

    public interface AppIdsUpdater {
        void OnGotOAID(String oaid);
    }

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        updater.OnGotOAID("");
    }
}
