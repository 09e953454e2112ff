/*
 * Listener passed to PayFragment's loading dialog by showLoading; a click only dismisses the
 * dialog and does not cancel the presenter request that is still running.
 */
package com.ralveto.module.pay.checkout;

import android.view.View;

import com.ralveto.wight.LoadingDialog;

class LoadingCancelListener implements LoadingDialog.loadingListener {
    final PayFragment payFragment;

    LoadingCancelListener(PayFragment payfragment) {
        payFragment = payfragment;
    }

    @Override
    public void onClick(View view) {
    	payFragment.loadingDialog.dismiss();
    }
}
