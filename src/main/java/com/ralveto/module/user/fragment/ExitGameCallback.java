package com.ralveto.module.user.fragment;

import android.app.Activity;

import com.ralveto.common.ExitListener;
import com.ralveto.controller.SjyxSDK;

/**
 * Leaving the game from the user centre closes it and the game's activity.
 */
class ExitGameCallback implements ExitListener {
	final UserWebfragmentV2 fragment;

	ExitGameCallback(UserWebfragmentV2 userwebfragmentv2) {
		fragment = userwebfragmentv2;
	}

	@Override
	public void fail(String msg) {
	}

	@Override
	public void exit_success(String msg) {
		fragment.finishActivity();
		Activity game = SjyxSDK.getInstance().gameActivity;
		if (game != null) {
			game.finish();
		}
	}
}
