/*
 * Listener handed to the LoadingDialog builder in onActivityCreated, which also hides the dialog's
 * cancel button.
 */
package com.ralveto.module.user.fragment;

import android.view.View;

import com.ralveto.wight.LoadingDialog;

class LoadingClickListener implements LoadingDialog.loadingListener {
	final UserWebfragmentV2 fragment;

	LoadingClickListener(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void onClick(View view) {
	}
}
