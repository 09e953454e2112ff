/*
 * When GoBackHelper reports the first page, there is nothing to go back to, so the user centre's
 * activity closes.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.utils.GoBackHelper;

class GoBackListener implements GoBackHelper.BackListener {
	final UserWebfragmentV2 fragment;

	GoBackListener(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void onFirstPage() {
		fragment.finishActivity();
	}
}
