/*
 * A payment notice dialog that shows AppConfig.payNotice and limits how often it appears. It keeps
 * a counter in PreferenceStore, stored together with the title and content it was counted for.
 * Callers check isNeedShow before showing. Closing the dialog raises the counter, and ticking the
 * check box sets it straight to the limit. When the stored title or content no longer matches the
 * current notice, isNeedShow resets the counter, so a changed notice is shown again.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PreferenceStore;
import com.ralveto.utils.Logger;

public class PayNoticeDialog extends Dialog implements View.OnClickListener {

	private TextView tvTitle;
	private TextView tvContent;
	private Button btnCheck;
	private Button ivClose;
	private PreferenceStore preferenceStore;
	private static final String FILENAME = "paynotice";
	private static final String FILENAME_TITLE = "paynotice_title";
	private static final String FILENAME_CONTENT = "paynotice_content";
	private static final String SHOWNUM = "shownum";
	private CheckBox checkBox;
	private static final int CANSHOWNUM = 5;// 公告播放次数

	public PayNoticeDialog(Context context) {
		super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
		preferenceStore = new PreferenceStore(context);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == MResources.getId(getContext(), "paybase_close")) {
			addNum();
		} else if (id == MResources.getId(getContext(), "btn_check")) {
			// With the box ticked, the counter jumps to CANSHOWNUM, so isNeedShow returns false
			// until the notice text changes.
			if (checkBox.isChecked()) {
				dontRemind();
			} else {
				addNum();
			}

		} else {
			// Clicks from any other view leave the dialog open and the counter untouched.
			return;
		}

		dismiss();

	}

	public boolean isNeedShow() {
		boolean isNeed = true;

		if (preferenceStore != null) {
			String title = preferenceStore.getString(FILENAME, FILENAME_TITLE);
			String content = preferenceStore.getString(FILENAME, FILENAME_CONTENT);

			// Example: after five closes of the same notice the stored count is 5, which is not
			// below CANSHOWNUM, so the notice is skipped.
			if (title.equals(AppConfig.payNotice.title) && content.equals(AppConfig.payNotice.content)) {
				int num = preferenceStore.getInt(FILENAME, SHOWNUM, 0);
				if (CANSHOWNUM <= num) {
					isNeed = false;
				}
			} else {
				Logger.log("shownum " + 0);
				// Only the counter is reset here; the new title and content are stored later, when
				// the user closes the dialog or ticks the box.
				preferenceStore.putInt(FILENAME, SHOWNUM, 0);
			}
		}

		return isNeed;

	}

	private void dontRemind() {

		if (preferenceStore != null) {
			preferenceStore.putString(FILENAME, FILENAME_TITLE, AppConfig.payNotice.title);
			preferenceStore.putString(FILENAME, FILENAME_CONTENT, AppConfig.payNotice.content);
			preferenceStore.putInt(FILENAME, SHOWNUM, CANSHOWNUM);
		}
	}

	private void addNum() {

		if (preferenceStore != null) {
			// Title and content are saved with each count, so the next isNeedShow can tell whether
			// the count belongs to the current notice.
			preferenceStore.putString(FILENAME, FILENAME_TITLE, AppConfig.payNotice.title);
			preferenceStore.putString(FILENAME, FILENAME_CONTENT, AppConfig.payNotice.content);
			int num = preferenceStore.getInt(FILENAME, SHOWNUM, 0);
			num++;
			preferenceStore.putInt(FILENAME, SHOWNUM, num);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sjdialog_pay_notice"), null);
		setContentView(view);

		tvTitle = view.findViewById(MResources.getId(getContext(), "paybase_title"));
		tvContent = view.findViewById(MResources.getId(getContext(), "tv_content"));
		btnCheck = view.findViewById(MResources.getId(getContext(), "btn_check"));
		checkBox = view.findViewById(MResources.getId(getContext(), "cbx_check"));
		ivClose = view.findViewById(MResources.getId(getContext(), "paybase_close"));

		if (btnCheck != null) {
			btnCheck.setOnClickListener(this);
		}
		if (ivClose != null) {
			ivClose.setOnClickListener(this);
		}

		// Back presses cannot close the notice, so every close goes through onClick and updates
		// the counter.
		setCancelable(false);

	}

	@Override
	public void show() {
		super.show();
		// Text is set after super.show because the first show runs onCreate, which finds tvTitle
		// and tvContent.
		if (AppConfig.payNotice != null) {
			if (tvTitle != null) {
				tvTitle.setText(AppConfig.payNotice.title);
			}
			if (tvContent != null) {
				tvContent.setText(AppConfig.payNotice.content);
			}
		}
	}
}
