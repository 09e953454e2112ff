/*
 * A modal loading dialog that shows a message, an animated clock view and an optional cancel
 * button, and is created through its nested Builder. Builder collects the text, clickability,
 * theme, listener and cancel-button visibility, then passes them to the public constructor.
 * onCreate inflates the layout by resource name and applies those values. Setters called after
 * onCreate update the views directly. show starts the clock animation and dismiss stops it, so
 * both depend on the view existing. The dialog is made non-cancelable, so cancel clicks reach the
 * caller only through the loadingListener.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveto.utils.MResources;

public class LoadingDialog extends Dialog implements View.OnClickListener {

	private ClockView mClockView;
	private Button cancelBtn;
	private TextView tv_login;
	private String showText;
	private boolean clikable;
	private loadingListener listener;
	private boolean showCancleBtn;

	private int bg;
	private View layoutBg;

	public interface loadingListener {
		public void onClick(View view);
	}

	public static final class Builder {
		private String showText = "正在登录中...";
		private boolean clikable = true;
		private int theme = 0;
		private Context mContext;
		private boolean showCancleBtn = true;
		private loadingListener listener = null;

		public Builder(Context context) {
			this.mContext = context;
		}

		public LoadingDialog build() {
			// build refuses to create a dialog without a listener, because cancel clicks are
			// reported only through it.
			if (listener == null) {
				throw new NullPointerException("监听器没有定义");
			}

			// Any negative theme is folded to 0, which Dialog treats as using the context's
			// default dialog theme.
			if (theme <= 0)
				theme = 0;

			return new LoadingDialog(mContext, theme, showText, clikable, listener, showCancleBtn);
		}

		public Builder setClikable(boolean clikable) {
			this.clikable = clikable;
			return this;
		}

		public Builder setListener(loadingListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setShowCancleBtn(boolean showCancleBtn) {
			this.showCancleBtn = showCancleBtn;
			return this;
		}

		public Builder setShowText(String showText) {
			this.showText = showText;
			return this;
		}

		public Builder setTheme(int theme) {
			this.theme = theme;
			return this;
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		mClockView.dismiss();
	}

	private LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, int theme, String showText, boolean clikable, loadingListener listener,
			boolean showCancleBtn) {
		super(context, theme);
		this.showText = showText;
		this.clikable = clikable;
		this.listener = listener;
		this.showCancleBtn = showCancleBtn;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResources.resourceId(getContext(), "sjdialog_loading", "layout"));
		cancelBtn = findViewById(MResources.resourceId(getContext(), "cancel_btn", "id"));
		tv_login = findViewById(MResources.resourceId(getContext(), "tv_login", "id"));
		mClockView = findViewById(MResources.getId(getContext(), "img_loading"));

		layoutBg = findViewById(MResources.getId(getContext(), "layout_bg"));

		cancelBtn.setOnClickListener(this);

		// The back key and outside touches cannot close the dialog, so closing is left to the
		// caller or the listener.
		this.setCancelable(false);
		tv_login.setText(showText);
		cancelBtn.setClickable(clikable);

		if (!showCancleBtn) {
			cancelBtn.setVisibility(View.GONE);
		}

		// A background chosen with setBg before onCreate is stored and applied here, because
		// layoutBg did not exist at that time.
		if (bg != 0) {
			layoutBg.setBackgroundResource(bg);
		}

	}

	public void setBg(int bg) {
		this.bg = bg;

		if (layoutBg != null)
			layoutBg.setBackgroundResource(bg);
	}

	public void setClickable(boolean clickable) {
		// Before onCreate this call does nothing, so the Builder's clikable value is the one
		// onCreate applies.
		if (cancelBtn != null) {
			clikable = clickable;
			cancelBtn.setClickable(clikable);
		}
	}

	/**
	 * Like setClickable, this only reaches a created view; text wanted before that must come
	 * through the Builder's showText.
	 */
	public void setText(String text) {
		if (tv_login != null) {
			tv_login.setText(text);
		}
	}

	@Override
	public void show() {
		super.show();
		// The clock starts after super.show because the first show runs onCreate, which is where
		// mClockView is assigned.
		mClockView.start();
	}

}
