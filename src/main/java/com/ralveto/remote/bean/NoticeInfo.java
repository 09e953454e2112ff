package com.ralveto.remote.bean;

/**
 * A notice page shown in the dialog queue.
 */
public class NoticeInfo {
    String title;
    String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
