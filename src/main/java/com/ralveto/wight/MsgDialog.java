/*
 * A styled result dialog that shows the given text, with its layout inflated in the constructor
 * and attached in onCreate. Three buttons share one click handler. The handler first forwards
 * every click to the ResultListener. Then, for the result button only, it swaps the visible panel
 * from the install section to the done section.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.utils.MResources;

public class MsgDialog extends Dialog implements android.view.View.OnClickListener {

	private View mView;
	private Context mContext;
	private String mText;
	private Button loginbutton;
	private LinearLayout sjdone;
	private LinearLayout sjinstall;
	private Button button;
	private Button button_e;
	private TextView contentText;

	public MsgDialog(Context context, String text, ResultListener listener) {
		super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
		this.mContext = context;
		this.mText = text;
		this.mListener = listener;

		// With a null parent, the root's layout params are not resolved against a parent here; the
		// view is attached later by setContentView.
		mView = LayoutInflater.from(context).inflate(MResources.resourceId(context, "sjmsg_result", "layout"), null);
	}

	private ResultListener mListener;

	public interface ResultListener {
		public void onClick(View view);
	}

	@Override
	public void onClick(View v) {
		// The listener sees each click before the panel switch, including clicks on loginbutton
		// and resultbutton_e, which get no further handling.
		mListener.onClick(v);
		if (v.getId() == MResources.resourceId(mContext, "resultbutton", "id")) {
			sjdone.setVisibility(View.VISIBLE);
			sjinstall.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(mView);
		button = findViewById(MResources.resourceId(mContext, "resultbutton", "id"));
		button_e = findViewById(MResources.resourceId(mContext, "resultbutton_e", "id"));
		contentText = findViewById(MResources.resourceId(mContext, "result", "id"));
		contentText.setText(mText);

		loginbutton = findViewById(MResources.resourceId(mContext, "loginbutton", "id"));
		loginbutton.setOnClickListener(this);
		button.setOnClickListener(this);
		button_e.setOnClickListener(this);

		// The two panels are found here, so the visibility swap in onClick works only once
		// onCreate has run.
		sjdone = findViewById(MResources.resourceId(mContext, "sjdone", "id"));
		sjinstall = findViewById(MResources.resourceId(mContext, "sjinstall", "id"));
	}
}
