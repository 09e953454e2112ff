/*
 * Closes the activity holding the interface's fragment; finishActivity does nothing while no
 * activity is attached.
 */
package com.ralveto.module.user.fragment;

class ClosePageRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;

	ClosePageRunnable(CFJavaScriptInterface cfjavascriptinterface) {
		jsInterface = cfjavascriptinterface;
	}

	public void run() {
		jsInterface.fragment.finishActivity();
	}
}
