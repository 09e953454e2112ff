/*
 * A waiting spinner themed by a style looked up by name; if that style is missing, id 0 makes
 * Dialog use its default theme.
 */
package com.h5.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.h5.utils.Utils;

/**
 * 广告加载中的等待框：只有一个转圈的进度条
 */
public class CfProgressDialog extends Dialog {

	public CfProgressDialog(Activity act) {
		super(act, Utils.getResource(act, "Sj_MyDialog", "style"));
		setContentView(new ProgressBar(act));
		setCanceledOnTouchOutside(false);
	}
}
