/*
 * Writes each download percentage into the tips dialog's update text, e.g. 42 becomes "下载中：42%";
 * 100 leaves the previous text.
 */
package com.ralveto.wight;

import com.ralveto.utils.ProgressListener;

class UpdateTipsProgressListener implements ProgressListener {
    final UpdateTipsDialog dialog;

    UpdateTipsProgressListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        if (progress != 100) {
            this.dialog.tvUpdate.setText(String.format("下载中：%d%%", progress));
        }
    }
}
