/*
 * Posted by InitHelper.showDelayedNotice with a 2000 ms delay, it opens the notice dialog on the
 * helper's context; any exception is only printed, so start-up carries on.
 */
package com.ralveto.module.init;

import com.ralveto.component.DialogActivity;

class NoticeTask implements Runnable {

    final InitHelper helper;
    final String noticeTitle;
    final String noticeContent;

    NoticeTask(InitHelper helper, String noticeTitle, String noticeContent) {
        this.helper = helper;
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
    }

    @Override
    public void run() {
        try {
            DialogActivity.showNoticeDialog(helper.context, noticeTitle, noticeContent, new NoticeDialogListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
