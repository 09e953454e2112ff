package com.ralveto.module.user.fragment;

import android.content.Intent;

import com.ralveto.component.CommonWebActivity;

/**
 * Opens a page the user centre offers (an H5 app) inside the app.
 */
class OpenUrlRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;
	final String url;

	OpenUrlRunnable(CFJavaScriptInterface cfjavascriptinterface, String url) {
		jsInterface = cfjavascriptinterface;
		this.url = url;
	}

	public void run() {
		jsInterface.fragment.startActivity(
				new Intent(jsInterface.fragment.getActivity(), CommonWebActivity.class).putExtra("linkUrl", url));
	}
}
