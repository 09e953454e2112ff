package com.ralveto.component;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.wight.PermissionDialog;

/**
 * Start-up's permission screen: it asks for the phone's identity, and when that is refused
 * PermissionDialog explains it and offers the settings. Either way start-up then goes on, and the
 * listener is told once.
 */
public class PermissionActivity extends Activity {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private static RequestListener listener;
    private PermissionDialog dialog;

    public interface RequestListener {
        void onRequestCallback();
    }

    /**
     * Tells the listener at once when the permissions are granted; otherwise opens the screen.
     */
    public static void request(Context context, RequestListener requestListener) {
        listener = requestListener;
        if (granted(context)) {
            done();
            return;
        }
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean granted(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void done() {
        RequestListener requestListener = listener;
        listener = null;
        if (requestListener != null) {
            requestListener.onRequestCallback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (granted(this)) {
            finish();
            done();
            return;
        }
        // "立即设置" answers "", "取消" answers "cancel".
        dialog = new PermissionDialog(this, false, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                if ("".equals(obj)) {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)));
                }
                dialog.dismiss();
                finish();
                done();
            }
        });
        dialog.show();
    }
}
