/*
 * Dismissing the notice changes nothing. Unlike the bind and password dialogs' listeners, this one
 * does not refresh the page.
 */
package com.ralveto.module.user.fragment;

import android.content.DialogInterface;

/**
 * Nothing follows the notice.
 */
class NoticeDismissListener implements DialogInterface.OnDismissListener {
	final UserWebfragmentV2 fragment;

	NoticeDismissListener(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
