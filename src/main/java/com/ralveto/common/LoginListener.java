package com.ralveto.common;

import com.ralveto.user.UserInfo;

/**
 * Tells the game how a login ended, and when the user was logged out.
 */
public interface LoginListener {
    void onSuccess(UserInfo user);

    void onFail(String msg);

    void onLogout();
}
