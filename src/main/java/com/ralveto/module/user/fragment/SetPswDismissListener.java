package com.ralveto.module.user.fragment;

import android.content.DialogInterface;

/**
 * The page shows the account as the password dialog left it.
 */
class SetPswDismissListener implements DialogInterface.OnDismissListener {
	final SetPswRunnable runnable;

	SetPswDismissListener(SetPswRunnable setPswRunnable) {
		runnable = setPswRunnable;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		runnable.jsInterface.fragment.refresh();
	}
}
