package com.ralveto.module.user.fragment;

import com.ralveto.wight.AccountBindDialog;

class AccountBindRunnable implements Runnable {
	final CFJavaScriptInterface jsInterface;

	AccountBindRunnable(CFJavaScriptInterface cfjavascriptinterface) {
		jsInterface = cfjavascriptinterface;
	}

	public void run() {
		AccountBindDialog resetDg = new AccountBindDialog(jsInterface.fragment.getActivity());
		resetDg.setCancelable(false);
		resetDg.setUserType(1);
		resetDg.setOnDismissListener(new BindDismissListener(this));
		resetDg.show();
	}
}
