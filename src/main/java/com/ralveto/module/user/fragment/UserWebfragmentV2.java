/*
 * Hosts a WebView that loads a local HTML page from the app's external files directory, picked by
 * the "tab" argument, and exposes CFJavaScriptInterface and PVStatistics to it. onCreate prepares
 * preferenceStore, onCreateView inflates the layout and configures the WebView, and
 * onActivityCreated shows the loading dialog and loads the page, in that order. MSG_LOGOUT on the
 * main-looper LogoutHandler is scheduled by switchLogin, may be cancelled by openAppUrl and is
 * resent by onResume while isNeedSwithUser is set. doAction maps page names from scripts to
 * activities, dialogs and SDK calls.
 */
package com.ralveto.module.user.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.BaseFragment;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PreferenceStore;
import com.ralveto.utils.Logger;
import com.ralveto.utils.GoBackHelper;
import com.ralveto.wight.HealthServiceDialog;
import com.ralveto.wight.LoadingDialog;
import com.ralveto.wight.WebDialog;

import java.io.File;

public class UserWebfragmentV2 extends BaseFragment implements View.OnClickListener {
	/**
	 * Prefix that turns an absolute path into a file URL for loadUrl.
	 */
	public static final String FILE_HEAD = "file://";
	public static final String HIDE_POINT = ".";

	public static final String PAGE_CHONGZHI = "recharge.html";
	public static final String PAGE_FIND_PSW = "findpsw.html";
	public static final String PAGE_GUEST = "guest3.html";
	public static final String PAGE_HOME = "index.html";
	public static final String PAGE_PRIVACY = "";

	static final int MSG_LOGOUT = 1;

	/**
	 * Static, so it is shared across instances and overwritten by each onCreate.
	 */
	private static String pkgName;

	GoBackHelper goback;
	/**
	 * Bound to the main looper at construction, so work posted from the JavaScript bridge thread
	 * runs on the UI thread.
	 */
	Handler handler = new LogoutHandler(this, Looper.getMainLooper());
	LoadingDialog loadDialog;
	PreferenceStore preferenceStore;
	/**
	 * Default page key; a non-empty "tab" argument replaces it in getActionUrl.
	 */
	String tab = "home";
	WebView webView;

	boolean isFirstLoad = false;

	/**
	 * Set by switchLogin; onResume clears it and sends MSG_LOGOUT, and openAppUrl checks it before
	 * cancelling a pending logout.
	 */
	boolean isNeedSwithUser;
	private View content;

	private boolean isNeedRefresh = false;
	private String mJumpUrl;

	private CFJavaScriptInterface jsInterface = new CFJavaScriptInterface(this);

	public UserWebfragmentV2() {

	}

	private String getActionUrl() {

		String userDir = getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator + "user";

		// If the debug flag is on and the debug folder exists on shared storage, that folder takes
		// priority over the user directory.
		if (UserCenterConfig.isDebugWeb) {// 测试优先
			String debugfs = android.os.Environment.getExternalStorageDirectory() + File.separator
					+ "ralveto"
					+ File.separator
					+ "debug";
			if (new File(debugfs).exists()) {
				Logger.info("now debug fs is " + debugfs);
				userDir = debugfs;
			}

		}

		File userd = new File(userDir);

		String action = null;
		if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("tab"))) {
			tab = getArguments().getString("tab");
		}
		if ("home".equals(tab)) {
			action = FILE_HEAD + userDir + File.separator + PAGE_HOME;
		} else if ("guest".equals(tab)) {
			action = FILE_HEAD + userDir + File.separator + PAGE_GUEST;
		} else if ("findpsw".equals(tab)) {
			action = FILE_HEAD + userDir + File.separator + PAGE_FIND_PSW;
		} else if ("recharge".equals(tab)) {
			action = FILE_HEAD + userDir + File.separator + PAGE_CHONGZHI;
		}
		return action;
	}

	private void initView() {
		goback = new GoBackHelper(webView, new GoBackListener(this));
		this.webView.setVerticalScrollBarEnabled(false); // 垂直滚动条不显示

		this.webView.getSettings().setSupportZoom(false);
		this.webView.getSettings().setSaveFormData(false);
		this.webView.getSettings().setSavePassword(false);
		// Needed for the bridge objects registered at the end of this method to be callable.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setBuiltInZoomControls(false);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 WebView blocks mixed content by default; this lets HTTPS pages load HTTP
			// resources.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		this.webView.requestFocus(View.FOCUS_DOWN);
		this.webView.setWebViewClient(new SjWebViewClient(this));
		this.webView.setWebChromeClient(new WebChromeClient());

		// Pages see these as window.CFJSInterface and window.PVStatistics; on API 17 and later
		// only methods annotated @JavascriptInterface are exposed.
		this.webView.addJavascriptInterface(jsInterface, "CFJSInterface");
		this.webView.addJavascriptInterface(PVStatistics.getInstance(getActivity()), "PVStatistics");
	}

	/**
	 * Unknown page names do nothing; the user-centre entries start UserActicity with a tab name in
	 * a new task kept out of recents.
	 */
	final void doAction(String page) {
		if ("lianxikefu".equals(page)) {
			getActivity().startActivity(
					UserActicity.getCreateIntent(getActivity(), "guest").setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

		} else if ("chongzhijilu".equals(page)) {
			getActivity().startActivity(
					UserActicity.getCreateIntent(getActivity(), "recharge").setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

		} else if ("yinsitiaokuan".equals(page)) {
			getActivity().startActivity(
					UserActicity.getCreateIntent(getActivity(), "privacy").setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

		} else if ("youxigonggao".equals(page)) {
			// Needs both a notice and non-empty content; otherwise only a toast appears.
			if (AppConfig.notice != null && !TextUtils.isEmpty(AppConfig.notice.getContent())) {
				WebDialog dialog =
						new WebDialog(getActivity(), AppConfig.notice.getContent(), "公告", new WebDialogClickListener(this));

				dialog.setOnDismissListener(new NoticeDismissListener(this));
				dialog.setCancelable(false);
				dialog.show();
			} else {

				Toast.makeText(getActivity(), "暂无公告", Toast.LENGTH_SHORT).show();

			}
		} else if ("jiankangfuwu".equals(page)) {

			new HealthServiceDialog(getActivity(), 1).show();

		} else if ("tuichuyouxi".equals(page)) {

			SjyxSDK.getInstance().exit(getActivity(), new ExitGameCallback(this));

		} else if ("guanzhuyouli".equals(page)) {

			SjyxSDK.getInstance().onFollow(getActivity(), new FollowCallback(this));

		} else if ("yonghuxieyi".equals(page)) {

			getActivity().startActivity(
					UserActicity.getCreateIntent(getActivity(), "agreement").setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

		}
	}

	final void jumpToTab(String path) {
		webView.loadUrl("javascript:appJumpToTab('" + path + "')");
	}

	final void loadWeb() {
		webView.loadUrl(getActionUrl());
	}

	/**
	 * The tab travels in the arguments Bundle, so getActionUrl can read it and it survives
	 * fragment recreation.
	 */
	public static UserWebfragmentV2 newInstance(String tab) {
		Bundle args = new Bundle();
		args.putString("tab", tab);
		UserWebfragmentV2 fragment = new UserWebfragmentV2();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDialog =
				new LoadingDialog.Builder(getActivity()).setClikable(false)
						.setListener(new LoadingClickListener(this))
						.setShowCancleBtn(false)
						.setShowText("加载中...")
						.setTheme(
								MResources.resourceId(getActivity(), "Sj_MyDialog",
										"style"))
						.build();
		// Shown before loadWeb so it covers the page load.
		loadDialog.show();
		loadWeb();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == MResources.resourceId(getActivity(), "iv_close", "id")) {
			PVStatistics.getInstance(getActivity()).push("get_float_close");
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because scripts reach it through getAppCache and setAppCache once the page
		// loads.
		preferenceStore = new PreferenceStore(getActivity());
		pkgName = getActivity().getPackageName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =
				inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_user_v2", "layout"), container,
						false);
		webView = view.findViewById(MResources.resourceId(getActivity(), "webview", "id"));
		content = view.findViewById(MResources.resourceId(getActivity(), "linear", "id"));

		// Must follow the findViewById calls, since initView dereferences webView throughout.
		initView();
		com.ralveto.module.point.PointManager.getInstance().setListener(new PointListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		// Cleanup runs only when isOnlyFromAssets is set: cookies are removed and synced, clients
		// detached, JavaScript disabled and the cache cleared including disk files.
		if (UserCenterConfig.isOnlyFromAssets) {
			CookieSyncManager.createInstance(getActivity());
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearCache(true);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag first stops a later resume from sending a second logout; uptime 0 is
		// already past, so the message runs as soon as the queue reaches it.
		if (isNeedSwithUser) {
			isNeedSwithUser = false;
			handler.sendEmptyMessageAtTime(MSG_LOGOUT, 0);
		}
	}

	public void refresh() {
		// Does nothing before onCreateView has set webView.
		if (webView != null)
			webView.reload();
	}

}
