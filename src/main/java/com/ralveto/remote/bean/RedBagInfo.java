package com.ralveto.remote.bean;

/**
 * The page of a running red-bag activity; empty when there is none.
 */
public class RedBagInfo {
    String url;

    public String getUrl() {
        return url;
    }
}
