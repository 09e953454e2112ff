package com.ralveto.controller;

import com.ralveto.module.init.InitHelper;

/**
 * Start-up's two gates: once the permission screen is done the init request goes out, and once the
 * user agrees to the privacy prompt start-up finishes.
 */
class LaunchController {
    final InitHelper initHelper;

    LaunchController(InitHelper initHelper) {
        this.initHelper = initHelper;
    }

    void onPermissionChecked() {
        initHelper.startInit();
    }

    void onPrivacyAgreed() {
        initHelper.onPrivacyAccepted();
    }
}
