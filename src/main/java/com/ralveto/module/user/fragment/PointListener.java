/*
 * Reloads the user centre page whenever PointManager reports a change, so its red points stay
 * current.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.module.point.PointManager;

class PointListener implements PointManager.Listener {
	final UserWebfragmentV2 fragment;

	PointListener(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void onPointChanged() {
		fragment.refresh();
	}
}
