package com.ralveto.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.utils.DownloadHelper;
import com.ralveto.utils.MResources;
import com.ralveto.wight.UpdataDialog;
import com.ralveto.wight.UpdateTipsDialog;

/**
 * Offers a new version when the init reply names one (apkVersion, other than the installed one,
 * with its package at appUrl): UpdataDialog shows what is new (upappdata, a page or HTML); updating
 * downloads the package and UpdateTipsDialog follows the download. Tells whether it offered one.
 */
public class UpdateNaticeLogic {

    public interface UpdataListener {
        void onSuccess(boolean success);
    }

    public static boolean toDecideUpdate(Context context, UpdateApp updateApp) {
        if (TextUtils.isEmpty(updateApp.appUrl) || TextUtils.isEmpty(updateApp.apkVersion)
                || updateApp.apkVersion.equals(AppConfig.PKG_VERSION_NAME)) {
            return false;
        }
        UpdateClickListener listener = new UpdateClickListener(updateApp);
        listener.dialog = new UpdataDialog(context, MResources.resourceId(context, "Sj_MyDialog", "style"),
                updateApp.upappdata, false, listener);
        listener.dialog.setFinishTips(updateApp.finishTip);
        listener.dialog.setUpdate(updateApp.packageSizeTip);
        listener.dialog.show();
        return true;
    }

    static class UpdateClickListener implements UpdataDialog.UpdataListener {
        final UpdateApp updateApp;
        UpdataDialog dialog;

        UpdateClickListener(UpdateApp updateApp) {
            this.updateApp = updateApp;
        }

        @Override
        public void onCancle(Context context, View view) {
            dialog.dismiss();
        }

        @Override
        public void onLater(Context context, View view) {
        }

        @Override
        public void onUpdate(Context context, View view) {
            dialog.dismiss();
            DownloadHelper.getInstance().download(context, updateApp.appUrl);
            UpdateTipsDialog tips = new UpdateTipsDialog(context);
            tips.setTips(updateApp.packageSizeTip);
            tips.show();
        }
    }
}
