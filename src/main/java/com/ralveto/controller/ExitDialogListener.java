/*
 * Handles the exit dialog's three actions. Cancel dismisses the dialog and reports fail to the
 * game's ExitListener. Tapping the image opens its URL in an external viewer. Exit tears down
 * analytics, the user session and remote config. When a listener is set, it also stops scheduling,
 * the guest delay and the test helper before reporting exit_success.
 */
package com.ralveto.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.analysis.utils.UmengUtils;
import com.ralveto.common.ExitListener;
import com.ralveto.remote.ConfigRemote;
import com.ralveto.user.UserManager;
import com.ralveto.utils.LocalTestHelper;
import com.ralveto.utils.ScheduleManager;
import com.ralveto.utils.UrlUtils;
import com.ralveto.wight.Exitdialog;

class ExitDialogListener implements Exitdialog.Exitdialoglistener {
    final SjyxSDK sdk;
    final ExitListener listener;
    final Activity activity;

    ExitDialogListener(SjyxSDK sdk, ExitListener exitListener, Activity act) {
        this.sdk = sdk;
        listener = exitListener;
        activity = act;
    }

    @Override
    public void cancle(Exitdialog exitdialog) {
        exitdialog.dismiss();
        if (listener != null) {
            listener.fail("fail");
        }

    }

    @Override
    public void clickImg(Exitdialog exitdialog, String imgUrl) {
        // Strings that are not URLs are ignored. Failures, such as no app being able to view the
        // link, are printed instead of thrown.
        if (UrlUtils.isUrl(imgUrl)) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(imgUrl);
                intent.setData(content_url);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void exit(Exitdialog exitdialog) {
        // These shutdown steps run whether or not a listener is set, and onExit is called before
        // clearUser drops the user.
        AnalysisImpl.onExitApp();
        UmengUtils.analysis(UmengUtils.EVENT_TYPE.EXIT, null);
        UserManager.getInstance().onExit(activity);
        UserManager.getInstance().clearUser();
        ConfigRemote.getInstance().stop(activity);

        exitdialog.dismiss();
        if (listener != null) {
            ScheduleManager.getInstance().stop();
            sdk.stopGuestDealy();
            LocalTestHelper.getInstance().release(activity);
            // exit_success is posted 100 ms later on the SDK handler, so it runs after the
            // dismissal and teardown above rather than inside them.
            sdk.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.exit_success("摇啊摇摇啊摇");
                }
            }, 100);

        }

    }
}
