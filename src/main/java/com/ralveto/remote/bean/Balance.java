package com.ralveto.remote.bean;

/**
 * The user's platform-coin balance.
 */
public class Balance {
    String balance;

    public String getBalance() {
        return balance;
    }
}
