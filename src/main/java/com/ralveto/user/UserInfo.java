package com.ralveto.user;

import com.ralveto.remote.bean.IdentifyResult;

/**
 * A user of the game SDK, as the server's login reply gives it and as the saved accounts keep it.
 */
public class UserInfo {
    public String uid;
    /**
     * The account name that logs in (an account or a phone number).
     */
    public String userName;
    public String password;
    public String token;
    public boolean guest;
    String phone;
    /**
     * The server's real-name result of this user, or null while it has none.
     */
    public IdentifyResult realName;

    public String getPhone() {
        return phone;
    }
}
