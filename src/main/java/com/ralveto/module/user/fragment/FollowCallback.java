package com.ralveto.module.user.fragment;

import com.ralveto.common.ApiListenerInfo;

/**
 * After following, the page shows it.
 */
class FollowCallback extends ApiListenerInfo {
	final UserWebfragmentV2 fragment;

	FollowCallback(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void onSuccess(Object obj) {
		// The base handling runs first, and only then is the page reloaded; this happens only on
		// success.
		super.onSuccess(obj);
		fragment.refresh();
	}
}
