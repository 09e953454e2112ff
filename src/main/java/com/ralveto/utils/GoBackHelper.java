package com.ralveto.utils;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * The back key in a web page goes back in its history; on its first page the listener hears it.
 */
public class GoBackHelper implements View.OnKeyListener {
    private final WebView webView;
    private final BackListener listener;

    public interface BackListener {
        void onFirstPage();
    }

    public GoBackHelper(WebView webView, BackListener listener) {
        this.webView = webView;
        this.listener = listener;
        webView.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            listener.onFirstPage();
        }
        return true;
    }
}
