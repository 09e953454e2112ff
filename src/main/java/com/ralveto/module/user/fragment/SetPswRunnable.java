/*
 * Posted by toSetPsw to the fragment's main-looper handler; shows a non-cancelable set-password
 * dialog on the fragment's activity with a dismiss listener holding this runnable.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.wight.SetPswDialog;

class SetPswRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;

	SetPswRunnable(CFJavaScriptInterface cfjavascriptinterface) {
		jsInterface = cfjavascriptinterface;
	}

	public void run() {
		SetPswDialog setPswDialog = new SetPswDialog(jsInterface.fragment.getActivity());
		setPswDialog.setCancelable(false);
		setPswDialog.setOnDismissListener(new SetPswDismissListener(this));
		setPswDialog.show();
	}
}
