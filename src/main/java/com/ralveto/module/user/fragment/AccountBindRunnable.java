/*
 * Posted by CFJavaScriptInterface.toBind to the fragment's main-looper handler; shows a
 * non-cancelable bind dialog on the fragment's activity with a dismiss listener holding this
 * runnable.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.wight.AccountBindDialog;

class AccountBindRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;

	AccountBindRunnable(CFJavaScriptInterface cfjavascriptinterface) {
		jsInterface = cfjavascriptinterface;
	}

	public void run() {
		AccountBindDialog dialog = new AccountBindDialog(jsInterface.fragment.getActivity());
		dialog.setCancelable(false);
		dialog.setUserType(1);
		dialog.setOnDismissListener(new BindDismissListener(this));
		dialog.show();
	}
}
