package com.ralveto.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user and the saved accounts with their passwords, kept in SharedPreferences so that
 * they outlive the process.
 */
public class UserManager {
    private static final String FILE = "sj_user_store";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_USERS = "users";
    private static UserManager instance;
    private final Gson gson = new Gson();
    private SharedPreferences preferences;
    private UserInfo currentUser;
    private List<UserInfo> users = new ArrayList<>();

    UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        currentUser = gson.fromJson(preferences.getString(KEY_CURRENT, null), UserInfo.class);
        List<UserInfo> saved = gson.fromJson(preferences.getString(KEY_USERS, null),
                new TypeToken<List<UserInfo>>() {
                }.getType());
        users = saved != null ? saved : new ArrayList<UserInfo>();
    }

    public boolean isLogin() {
        return isLogin(currentUser);
    }

    public boolean isLogin(UserInfo user) {
        return user != null && !TextUtils.isEmpty(user.uid);
    }

    public boolean isGuest(UserInfo user) {
        return user != null && user.guest;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * Makes a logged-in user current.
     */
    public void setCurrentUser(UserInfo user) {
        currentUser = user;
        save();
    }

    /**
     * Makes the saved account of this user current, keeping the current login's token.
     */
    public void setCurrentUser(String uid) {
        UserInfo saved = find(uid);
        if (saved == null) {
            return;
        }
        UserInfo user = gson.fromJson(gson.toJson(saved), UserInfo.class);
        if (currentUser != null && uid.equals(currentUser.uid)) {
            user.token = currentUser.token;
        }
        setCurrentUser(user);
    }

    /**
     * Saves (or updates) the account name and password that log this user in; an account with
     * them is no longer a guest's.
     */
    public void saveUser(String account, String password, String uid) {
        UserInfo user = find(uid);
        if (user == null) {
            user = new UserInfo();
            user.uid = uid;
            users.add(0, user);
        }
        user.userName = account;
        user.password = password;
        user.guest = false;
        save();
    }

    /**
     * The saved accounts, the latest first.
     */
    public List<UserInfo> getSavedUsers() {
        return users;
    }

    /**
     * Every change is written when it is made, so nothing is left to keep at exit.
     */
    public void onExit(Activity activity) {
    }

    /**
     * Logs the current user out; the saved accounts stay.
     */
    public void clearUser() {
        setCurrentUser((UserInfo) null);
    }

    private UserInfo find(String uid) {
        for (UserInfo user : users) {
            if (user.uid != null && user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private void save() {
        if (preferences != null) {
            preferences.edit()
                    .putString(KEY_CURRENT, currentUser == null ? null : gson.toJson(currentUser))
                    .putString(KEY_USERS, gson.toJson(users))
                    .apply();
        }
    }
}
