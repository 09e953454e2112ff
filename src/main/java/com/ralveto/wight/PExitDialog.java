/*
 * An exit-confirmation dialog styled with Sj_MyDialog that reports the user's choice to a
 * PayExitInterface instead of closing itself. The accept button calls quit. Both the cancel button
 * and the image button call cancle. Each call passes the dialog, so the callback can dismiss it.
 * An optional message replaces the layout's default text.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.utils.MResources;

public class PExitDialog extends Dialog implements View.OnClickListener {

	private Button btn_accept;
	private Button btn_cancel;
	private PayExitInterface exitInterface;
	private ImageView imgBtn;
	private TextView tv_msg;
	private String showText = "";

	public PExitDialog(Context context, PayExitInterface exitInterface) {

		super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
		this.exitInterface = exitInterface;
	}

	public PExitDialog(Context context, PayExitInterface exitInterface, String showText) {

		super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
		this.exitInterface = exitInterface;
		this.showText = showText;
	}

	public interface PayExitInterface {
		public void quit(PExitDialog dialog);

		public void cancle(PExitDialog dialog);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name on every click; with no interface set, every click is ignored
		// and the dialog stays open.
		if (id == MResources.resourceId(getContext(), "btn_cancel", "id")) {
			if (exitInterface == null) {
				return;
			}

			exitInterface.cancle(PExitDialog.this);

		} else if (id == MResources.resourceId(getContext(), "btn_accept", "id")) {
			if (exitInterface != null) {
				exitInterface.quit(PExitDialog.this);
			}
		} else if (id == MResources.resourceId(getContext(), "imgBtn", "id")) {
			if (exitInterface == null) {
				return;
			}

			exitInterface.cancle(PExitDialog.this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResources.resourceId(getContext(), "sjdialog_pay_exit", "layout"));

		btn_accept = findViewById(MResources.resourceId(getContext(), "btn_accept", "id"));
		btn_cancel = findViewById(MResources.resourceId(getContext(), "btn_cancel", "id"));
		imgBtn = findViewById(MResources.resourceId(getContext(), "imgBtn", "id"));
		tv_msg = findViewById(MResources.resourceId(getContext(), "tv_msg", "id"));

		// An empty showText, which is the default for the two-argument constructor, keeps whatever
		// text the layout defines.
		if (!"".equals(showText)) {
			tv_msg.setText(showText);
		}

		btn_accept.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		imgBtn.setOnClickListener(this);
	}

}
