/*
 * WebView client for the privacy dialog; it holds the dialog but only passes page-finished events
 * to the default handling.
 */
package com.ralveto.wight;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivateWebViewClient extends WebViewClient {
    final PrivateDialog dialog;

    PrivateWebViewClient(PrivateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
