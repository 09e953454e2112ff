/*
 * Cancel handler of the loading dialog built in InitHelper.showLoading; it only hides the dialog
 * and leaves the request running.
 */
package com.ralveto.module.init;

import android.view.View;

import com.ralveto.wight.LoadingDialog;

class LoadingCancelListener implements LoadingDialog.loadingListener {

    final InitHelper helper;

    LoadingCancelListener(InitHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.hideLoading();
    }
}
