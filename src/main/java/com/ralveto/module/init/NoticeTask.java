package com.ralveto.module.init;

import com.ralveto.component.DialogActivity;

/**
 * Posted 2 s after init succeeds. If the notice fails to show, it is only logged so init is not
 * disturbed.
 */
class NoticeTask implements Runnable {

    final InitHelper outer;
    final String noticeTitle;
    final String noticeContent;

    NoticeTask(InitHelper outer, String noticeTitle, String noticeContent) {
        this.outer = outer;
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
    }

    @Override
    public void run() {
        try {
            DialogActivity.showNoticeDialog(outer.context, noticeTitle, noticeContent, new NoticeDialogListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
