/*
 * A permission-request dialog whose whole layout is built in code: a message area, a horizontal
 * divider and a row with a cancel button and a settings button. The buttons are told apart by
 * Integer tags rather than ids. onClick reports the choice to an ApiListenerInfo through
 * onSuccess, with "cancel" for the cancel button and an empty string for the settings button. The
 * onlyCancel flag hides the settings button, either at creation or later through setOnlyCancel.
 * The dialog is non-cancelable, so leaving it depends on the listener.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.utils.UrlUtils;

public class PermissionDialog extends Dialog implements View.OnClickListener{

	private static final int BUTTON_1 = 1000000003;
	private static final int BUTTON_2 = 1000000004;
	private TextView textView;
	private boolean onlyCancel = false;

	/**
	 * Sizes are in dp, converted by UrlUtils.dpToPx. The 170 dp text area, the 0.5 dp divider and
	 * the 50 dp button row together roughly fill the 320 by 220 dp content size set in onCreate.
	 */
	private View createView() {

		LinearLayout mainLinearLayout = new LinearLayout(getContext());
		mainLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

		//内容
		LinearLayout.LayoutParams contentLinearLayoutLayoutParams = new LinearLayout.LayoutParams(UrlUtils.dpToPx(getContext(), 320),  UrlUtils.dpToPx(getContext(), 170));
		contentLinearLayoutLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentLinearLayoutLayoutParams.setMargins(0, 0, 0, 0);
		textView = new TextView(getContext());
		textView.setLayoutParams(contentLinearLayoutLayoutParams);
		mainLinearLayout.addView(textView);

		//分割线
		View line = new View(getContext());
		line.setBackgroundColor(Color.parseColor("#a6a6a6"));
		LinearLayout.LayoutParams lineLayoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,   UrlUtils.dpToPx(getContext(), 0.5f));
		mainLinearLayout.addView(line, lineLayoutParams);

		//按钮组
		LinearLayout.LayoutParams buttonLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,   UrlUtils.dpToPx(getContext(), 50));
		LinearLayout buttonLinearLayout = new LinearLayout(getContext());
		buttonLinearLayout.setLayoutParams(buttonLinearLayoutParams);
		buttonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		//按钮1
		button1 = new Button(getContext());
		button1.setText("取消");
		// This tag, not a view id, is what identifies the button in onClick.
		button1.setTag(BUTTON_1);
		button1.setOnClickListener(this);
		button1.setGravity(Gravity.CENTER);
		button1.setTextSize(18);
		button1.setBackgroundDrawable(null);
		button1.setTextColor(Color.parseColor("#757575"));
		// Both buttons take weight 1, so they split the row equally; when button2 is GONE it takes
		// no share and button1 fills the row.
		LinearLayout.LayoutParams button1LinearLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
		button1LinearLayoutLayoutParams.gravity = Gravity.CENTER;
		buttonLinearLayout.addView(button1, button1LinearLayoutLayoutParams);

		//分割线
		View line2 = new View(getContext());
		line2.setBackgroundColor(Color.parseColor("#a6a6a6"));
		LinearLayout.LayoutParams line2LinearLayoutLayoutParams =new LinearLayout.LayoutParams( UrlUtils.dpToPx(getContext(), 0.5f),  ViewGroup.LayoutParams.MATCH_PARENT);
		// The 8 dp top and bottom margins make the vertical divider shorter than the button row.
		line2LinearLayoutLayoutParams.setMargins(0, UrlUtils.dpToPx(getContext(), 8), 0, UrlUtils.dpToPx(getContext(), 8));
		buttonLinearLayout.addView(line2, line2LinearLayoutLayoutParams);

		//按钮2
		button2 = new Button(getContext());
		button2.setText("立即设置");
		button2.setTag(BUTTON_2);
		button2.setOnClickListener(this);
		button2.setGravity(Gravity.CENTER);
		button2.setTextSize(18);
		button2.setBackgroundDrawable(null);
		button2.setTextColor(Color.parseColor("#efae0b"));
		LinearLayout.LayoutParams button2LinearLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
		button2LinearLayoutLayoutParams.gravity = Gravity.CENTER;
		buttonLinearLayout.addView(button2, button2LinearLayoutLayoutParams);

		mainLinearLayout.addView(buttonLinearLayout);

		// This applies an onlyCancel value set by the constructor; setOnlyCancel covers the case
		// where the view already exists.
		if (onlyCancel) {
			button2.setVisibility(View.GONE);
		}

		return mainLinearLayout;
	}

	
	private ApiListenerInfo mListener;
	private Button button1;
	private Button button2;

	public PermissionDialog(Context context, boolean onlyCancel, ApiListenerInfo listener) {
		super(context, android.R.style.Theme_Holo_Light_Dialog);

		this.mListener = listener;
		this.onlyCancel = onlyCancel;
	}



	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Without a listener both buttons do nothing, and because the dialog cannot be cancelled
		// it stays open.
		if (mListener == null) {
			return;
		}
		// Views without an Integer tag fall through, so only the two button tags produce a
		// callback.
		if (tag instanceof Integer) {
			switch ((Integer) tag) {
				case BUTTON_2:
					mListener.onSuccess("");
					break;
				case BUTTON_1:
					mListener.onSuccess("cancel");
					break;

				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the window rejects it; it
		// removes the title bar that the Holo dialog theme would otherwise show.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(UrlUtils.dpToPx(getContext(), 320),  UrlUtils.dpToPx(getContext(), 220));
		setContentView(createView(), params);

		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setGravity(Gravity.CENTER_VERTICAL);

		SpannableString spannableString = new SpannableString("否则部分功能将不能正常使用。");
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#efae0b"));
		// The span runs from index 0 to the string's length, so the whole warning sentence is
		// drawn in the accent colour.
		spannableString.setSpan(foregroundColorSpan, 0,  spannableString.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The message is built by appending, so the highlighted sentence sits inside the plain
		// text and keeps its span.
		textView.append("请开启访问手机识别码、存储空间权限，");
		textView.append(spannableString);
		textView.append("\n\n1.储存权限用于储存游戏更新数据以及玩家数据");
		textView.append("\n2.手机识别码用于找回玩家信息");

		textView.setTextColor(Color.parseColor("#313030"));
		textView.setTextSize(16);
		textView.setPadding(UrlUtils.dpToPx(getContext(), 15), UrlUtils.dpToPx(getContext(), 10), UrlUtils.dpToPx(getContext(), 15), UrlUtils.dpToPx(getContext(), 10));
		setCancelable(false);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Before onCreate only the flag is set, and createView applies it later; afterwards the button
	 * is hidden directly and a new layout pass is requested.
	 */
	public void setOnlyCancel() {
		onlyCancel = true;
		if (button2 != null) {
			button2.setVisibility(View.GONE);
			button2.requestLayout();
		}
	}
	

}
