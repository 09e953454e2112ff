package com.ralveto.module.user.fragment;

import com.ralveto.wight.IdentifyDialog;

/**
 * The page asks for a check of the current user: type "1" binds a phone, "2" the real-name
 * check. The page shows the result.
 */
class ValidatorRunnable implements Runnable, IdentifyDialog.IdentifyDialogInterface {
	final CFJavaScriptInterface jsInterface;
	final String type;

	ValidatorRunnable(CFJavaScriptInterface cfjavascriptinterface, String type, String userId) {
		jsInterface = cfjavascriptinterface;
		this.type = type;
	}

	public void run() {
		IdentifyDialog dialog = new IdentifyDialog(jsInterface.fragment.getActivity(), "1".equals(type) ? 1 : 2);
		dialog.setDialogInterface(this);
		dialog.setRealNameType(2);
		dialog.show();
	}

	@Override
	public void onFail(IdentifyDialog identifyDialog) {
		identifyDialog.dismiss();
	}

	@Override
	public void onSuccess(IdentifyDialog identifyDialog) {
		identifyDialog.dismiss();
		jsInterface.fragment.refresh();
	}

	@Override
	public void onSuccess(IdentifyDialog identifyDialog, String name, String password) {
	}
}
