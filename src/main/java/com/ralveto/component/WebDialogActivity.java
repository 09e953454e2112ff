package com.ralveto.component;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ralveto.wight.WebDialog;

/**
 * Shows the page of the extra linkUrl (the red-bag activity after login) in a WebDialog in front of
 * the game, and closes with it.
 */
public class WebDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebDialog dialog = new WebDialog(this, getIntent().getStringExtra("linkUrl"), new WebDialog.WebDialogListener() {
            @Override
            public void onClick(WebDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
