/*
 * Runs UpdateChecker's check with the activity holding the interface's fragment, read when the
 * runnable runs rather than when it is made.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.utils.UpdateChecker;

class CheckUpdateRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;

	CheckUpdateRunnable(CFJavaScriptInterface cfjavascriptinterface) {
		jsInterface = cfjavascriptinterface;
	}

	public void run() {
		UpdateChecker.getInstance().check(jsInterface.fragment.getActivity());
	}
}
