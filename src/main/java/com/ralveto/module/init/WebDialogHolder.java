/*
 * Opens a URL in a WebDialog on the stored context and ignores null or empty URLs; each call
 * builds a new dialog and replaces webDialog.
 */
package com.ralveto.module.init;

import android.content.Context;

import com.ralveto.wight.WebDialog;

class WebDialogHolder {

    public WebDialog webDialog;
    private Context context;

    public WebDialogHolder(Context context) {
        this.context = context;
    }

    public void showWebDialog(String title, String url) {
        if (url == null || url.equals("")) {
            return;
        }

        webDialog = new WebDialog(context, url, new WebDialogDismissListener(this));
        webDialog.show();
    }
}
