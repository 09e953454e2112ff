/*
 * Click listener for the notice WebDialog built in doAction; any click dismisses it, which fires
 * the NoticeDismissListener set there.
 */
package com.ralveto.module.user.fragment;

import android.view.View;

import com.ralveto.wight.WebDialog;

class WebDialogClickListener implements WebDialog.WebDialogListener {
	final UserWebfragmentV2 fragment;

	WebDialogClickListener(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void onClick(WebDialog dialog, View view) {

		dialog.dismiss();

	}
}
