/*
 * Shows the page's text as a short toast; BaseFragment.toast skips it when no activity is
 * attached.
 */
package com.ralveto.module.user.fragment;

class ShowInfoRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;
	final String content;

	ShowInfoRunnable(CFJavaScriptInterface cfjavascriptinterface, String content) {
		jsInterface = cfjavascriptinterface;
		this.content = content;
	}

	public void run() {
		jsInterface.fragment.toast(content);
	}
}
