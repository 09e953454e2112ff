/*
 * Closes the fragment's loading dialog once a page finishes loading. The checks skip a dialog that
 * was never made or is already closed.
 */
package com.ralveto.module.user.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SjWebViewClient extends WebViewClient {
	final UserWebfragmentV2 fragment;

	SjWebViewClient(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (fragment.loadDialog != null && fragment.loadDialog.isShowing()) {
			fragment.loadDialog.dismiss();
		}
	}
}
