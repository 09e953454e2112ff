/*
 * Persists the auto-update checkbox state: each toggle writes the new value through the shared
 * DownloadHelper, using the owning dialog's context.
 */
package com.ralveto.wight;

import android.widget.CompoundButton;

import com.ralveto.utils.DownloadHelper;

class AutoUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateTipsDialog dialog;

    AutoUpdateCheckListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DownloadHelper.getInstance().setAutoUpdate(this.dialog.getContext(), isChecked);
    }
}
