/*
 * Each show method starts this activity in a new task with intent extras; onCreate builds the
 * matching dialog from them, shows it, and finishes the activity on dismissal. The notice listener
 * does not travel in the intent but in a static field, so a second showNoticeDialog before the
 * first opens replaces the listener for both.
 */
package com.ralveto.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralveto.wight.HealthServiceDialog;
import com.ralveto.wight.WebDialog;

/**
 * Shows an SDK dialog in front of the game, from any context and thread: start-up's notice, or the
 * healthy-play notice for a minor. It closes with its dialog.
 */
public class DialogActivity extends Activity {
    private static WebDialog.WebDialogListener noticeListener;

    public static void showNoticeDialog(Context context, String title, String content, WebDialog.WebDialogListener listener) {
        noticeListener = listener;
        start(context, new Intent(context, DialogActivity.class).putExtra("title", title).putExtra("content", content));
    }

    public static void showHealthDialog(Context context) {
        start(context, new Intent(context, DialogActivity.class).putExtra("health", true));
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a context that is not an activity, such as the application, start it.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The health extra wins: when true, title and content are ignored.
        Dialog dialog = intent.getBooleanExtra("health", false) ? new HealthServiceDialog(this, 0)
                : new WebDialog(this, intent.getStringExtra("content"), intent.getStringExtra("title"), noticeListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
