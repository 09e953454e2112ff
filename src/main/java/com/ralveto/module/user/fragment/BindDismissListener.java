package com.ralveto.module.user.fragment;

import android.content.DialogInterface;

/**
 * The page shows the account as the bind dialog left it.
 */
class BindDismissListener implements DialogInterface.OnDismissListener {
	final AccountBindRunnable runnable;

	BindDismissListener(AccountBindRunnable accountBindRunnable) {
		runnable = accountBindRunnable;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		runnable.jsInterface.fragment.refresh();
	}
}
