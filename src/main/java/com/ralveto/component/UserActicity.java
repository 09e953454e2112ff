/*
 * Opens the user centre at the tab named by the "tab" extra. Agreement and privacy open a dialog
 * whose dismissal finishes the activity. Any other tab, including none, first copies the shipped
 * pages to external files and then adds the web fragment for that tab.
 */
package com.ralveto.component;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralveto.module.user.fragment.UserWebfragmentV2;
import com.ralveto.utils.Logger;
import com.ralveto.wight.AgreementandPricyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user centre, opened at a tab: "home" (the default), "guest" (customer service), "findpsw",
 * "recharge" show the user centre's page; "agreement" and "privacy" show that document.
 */
public class UserActicity extends Activity {

    public static Intent getCreateIntent(Context context, String tab) {
        return new Intent(context, UserActicity.class).putExtra("tab", tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tab = getIntent().getStringExtra("tab");
        if ("agreement".equals(tab) || "privacy".equals(tab)) {
            // The dialog takes a number: 1 for the agreement, otherwise 2, which here can only be
            // privacy.
            AgreementandPricyDialog dialog = new AgreementandPricyDialog(this, "agreement".equals(tab) ? 1 : 2);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Without this the empty activity would stay in front after the document
                    // closes.
                    finish();
                }
            });
            dialog.show();
        } else if (savedInstanceState == null) {
            // Copying runs before the fragment is added so the pages are in place when it loads
            // them.
            copyPages();
            getFragmentManager().beginTransaction().add(android.R.id.content, UserWebfragmentV2.newInstance(tab)).commit();
        }
    }

    /**
     * The pages ship as the assets user/*; the user centre reads them from the app's external files.
     */
    private void copyPages() {
        File dir = new File(getExternalFilesDir(null), "user");
        dir.mkdirs();
        byte[] buffer = new byte[8192];
        try {
            for (String name : getAssets().list("user")) {
                // Each page is rewritten whenever the centre opens, replacing any earlier copy.
                try (InputStream in = getAssets().open("user/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // One failing asset ends the loop, so later pages are not copied; the fragment still
            // opens.
            Logger.error(e);
        }
    }
}
