/*
 * Passes the page name the interface received to the fragment's doAction, at the time the runnable
 * runs.
 */
package com.ralveto.module.user.fragment;

class OpenAppPageRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;
	final String page;

	OpenAppPageRunnable(CFJavaScriptInterface cfjavascriptinterface, String page) {
		jsInterface = cfjavascriptinterface;
		this.page = page;
	}

	public void run() {
		jsInterface.fragment.doAction(page);
	}
}
