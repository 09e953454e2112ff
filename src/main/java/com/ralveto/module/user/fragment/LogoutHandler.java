package com.ralveto.module.user.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralveto.controller.SjyxSDK;

/**
 * MSG_LOGOUT switches the account: the user is logged out (the game logs in again) and the user
 * centre closes.
 */
class LogoutHandler extends Handler {
	final UserWebfragmentV2 fragment;

	LogoutHandler(UserWebfragmentV2 userwebfragmentv2, Looper looper) {
		super(looper);
		fragment = userwebfragmentv2;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UserWebfragmentV2.MSG_LOGOUT) {
			fragment.isNeedSwithUser = false;
			SjyxSDK.getInstance().logout();
			fragment.finishActivity();
		}
	}
}
