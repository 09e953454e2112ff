/*
 * Bridge object that the fragment's WebView pages call as CFJSInterface to dial, copy text, launch
 * apps, read app and account state as JSON, change AppConfig flags and start payment. Bridge calls
 * arrive on a WebView background thread, so several methods post runnables to the fragment's
 * main-looper handler or to the WebView, while others act in place. setAppCache and getAppCache
 * share the preferenceStore "web_info" group as a key-value cache.
 */
package com.ralveto.module.user.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ralveto.common.PaymentInfo;
import com.ralveto.component.DialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.pay.checkout.CouponDialog;
import com.ralveto.remote.bean.AccountDetailParam;
import com.ralveto.remote.bean.AccountParam;
import com.ralveto.remote.bean.Coupon;
import com.ralveto.remote.bean.ServiceInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.DeviceHelper;
import com.ralveto.utils.Logger;
import com.ralveto.utils.ScheduleManager;
import com.ralveto.utils.UrlUtils;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CFJavaScriptInterface {
	/**
	 * Owning fragment; the posted runnables reach its handler, webView and activity through this
	 * field, and the getActivity() calls here assume it is attached.
	 */
	final UserWebfragmentV2 fragment;
	Gson gson;

	public CFJavaScriptInterface(UserWebfragmentV2 fragment) {
		this.fragment = fragment;
		gson = new Gson();
	}

	@JavascriptInterface
	public void call(String phone) {
		Logger.debug("--------------js_call" + phone);
		// ACTION_DIAL only opens the dialer with the number filled in; an empty number leaves the
		// intent without data, and a start failure is logged, not thrown.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		try {
			if (!TextUtils.isEmpty(phone)) {
				intent.setData(Uri.parse("tel:" + phone));
			}
			fragment.startActivity(intent);
		}
		catch (Exception e) {
			Logger.error(e);
		}
	}

	@JavascriptInterface
	public void callQQ(String qq) {
		String number = UrlUtils.parseQQ(qq);
		String result = null;
		if (number != null)
			result = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
		else
			toast("QQ格式错误");
		// result is null only when parseQQ returned null, after the format error toast; otherwise
		// the chat URI opens with ACTION_VIEW and a missing handler is only printed.
		if (TextUtils.isEmpty(result))
			return;
		try {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@JavascriptInterface
	public void callWechat(String wechat) {
		if (TextUtils.isEmpty(wechat))
			return;
		// The id is copied before launching, so it stays on the clipboard even when the explicit
		// launcher component below is not installed and startActivity throws, which selects the
		// failure toast.
		ClipboardManager myClipboard =
				(ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData myClip = ClipData.newPlainText("simple text", wechat);
		myClipboard.setPrimaryClip(myClip);

		String toastStr = "";
		Intent intent = new Intent();
		ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(cmp);
		try {
			fragment.startActivity(intent);
			toastStr = "打开微信搜索公众号";
		}
		catch (Exception e) {
			e.printStackTrace();
			toastStr = "尝试打开微信失败...";
		}
		toast(toastStr);
	}

	@JavascriptInterface
	public void checkupdate() {
		// Like closePage, toBind, toSetPsw, requestValidator and openAppPage, this only posts a
		// runnable, so the work runs on the main thread rather than the bridge thread.
		fragment.handler.post(new CheckUpdateRunnable(this));
	}

	@JavascriptInterface
	public void closePage() {
		fragment.handler.post(new ClosePageRunnable(this));
	}

	@JavascriptInterface
	public void copyOrder(String orderNumber) {
		if (TextUtils.isEmpty(orderNumber))
			return;
		ClipboardManager myClipboard =
				(ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData myClip = ClipData.newPlainText("simple text", orderNumber);
		myClipboard.setPrimaryClip(myClip);
	}

	@JavascriptInterface
	public String getAccountParam() {

		AccountParam param = new AccountParam();
		param.d = "" + AppConfig.appId;
		param.a = 2 + "";
		param.e = Constants.platform;
		param.c = "93";
		param.f = AppConfig.EncryptToken;
		param.l = fragment.getActivity().getPackageName();
		param.m = AppConfig.installApp;
		UserInfo user = UserManager.getInstance().getCurrentUser();
		// With no current user the uid goes in as an empty string; Gson skips null fields by
		// default, so this keeps the key in the JSON.
		if (user != null) {
			param.b = user.uid;
		}
		else {//当前无用户，如登录失效
			param.b = "";
		}
		param.g = AppConfig.ver_id;
		// A DeviceHelper failure is only printed, and the JSON is still returned without the
		// device code.
		try {
			param.h = new DeviceHelper(fragment.getActivity()).getDeviceCode();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return gson.toJson(param);
	}

	@JavascriptInterface
	public String getAppCache(String id) {

		return fragment.preferenceStore.getString("web_info", id);
	}

	@JavascriptInterface
	public String getDetaliAccountParam() {

		AccountDetailParam param = new AccountDetailParam();
		param.c = "" + AppConfig.appId;
		// Unlike getAccountParam, an exception from DeviceHelper here is not caught.
		param.d = new DeviceHelper(fragment.getActivity()).getDeviceCode();

		UserInfo userinfo = UserManager.getInstance().getCurrentUser();
		// User id and name are set only when isLogin accepts the current user.
		if (UserManager.getInstance().isLogin(userinfo)) {
			param.a = userinfo.uid;
			param.b = userinfo.userName;
		}
		param.f = AppConfig.currentRoleId;
		param.e = AppConfig.currentRoleName;
		param.i = AppConfig.currentRoleLevel;
		param.h = AppConfig.currentServerId;
		param.g = AppConfig.currentServerName;

		String infos = gson.toJson(param);
		Logger.verbose("webAccountDetali------------" + infos);

		return infos;
	}

	@JavascriptInterface
	public String getServiceInfo() {
		ServiceInfo info = new ServiceInfo();
		info.b = AppConfig.initMap.get("service_title");
		info.a = AppConfig.initMap.get("service_url");

		String infos = gson.toJson(info);
		Logger.verbose("getServiceInfo------------" + infos);

		return infos;
	}

	@JavascriptInterface
	public void openAppPage(String param) {
		Logger.info("---------openAppPage：" + param);
		fragment.handler.post(new OpenAppPageRunnable(this, param));
	}

	@JavascriptInterface
	public void openAppUrl(String url) {
		// If switchLogin scheduled a delayed MSG_LOGOUT, opening a URL cancels it so the logout
		// does not fire while the user is away; isNeedSwithUser stays true, so onResume sends
		// MSG_LOGOUT on return.
		if (fragment.isNeedSwithUser) {
			if (fragment.handler.hasMessages(UserWebfragmentV2.MSG_LOGOUT)) {
				fragment.handler.removeMessages(UserWebfragmentV2.MSG_LOGOUT);
			}
		}
		if (!TextUtils.isEmpty(url)) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);

				// When no app can view the URI nothing happens; otherwise a chooser is shown.
				if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
					// 查看
					fragment.startActivity(Intent.createChooser(intent, "请选择浏览器"));
				}

			}
			catch (Exception e) {
				Log.i("dd", "url Exception is " + e.getMessage());
			}
		}
	}

	@JavascriptInterface
	public void reCharge(String billno) {
		if (TextUtils.isEmpty(billno))//订单号为空
			return;

		PaymentInfo pinfo = new PaymentInfo();

		pinfo.setBillNo(billno);
		pinfo.setAppId(AppConfig.appId);
		pinfo.setAppKey(AppConfig.appKey);
		UserInfo user = UserManager.getInstance().getCurrentUser();
		pinfo.setUid(user != null ? user.uid : "");//当前无用户，如登录失效
		pinfo.setType(2);
		SjyxSDK.getInstance().payment(fragment.getActivity(), pinfo);

	}

	@JavascriptInterface
	public void requestValidator(String type, String userId) {
		fragment.handler.post(new ValidatorRunnable(this, type, userId));

	}

	@JavascriptInterface
	public void setAppAccount(String accout) {
		// Expects a JSON object string; credentials are saved under the current uid only when a
		// user exists and both username and pwd are non-empty, and invalid JSON changes nothing.
		if (!TextUtils.isEmpty(accout)) {
			try {
				JSONObject json = new JSONObject(accout);
				String account = "";
				if (json.has("username")) {
					account = json.getString("username");
				}

				String pwd = "";
				if (json.has("pwd")) {
					pwd = json.getString("pwd");
				}

				UserInfo user = UserManager.getInstance().getCurrentUser();

				if (user != null && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
					UserManager.getInstance().saveUser(account, pwd, user.uid);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void setAppCache(String param) {
		if (!TextUtils.isEmpty(param)) {
			try {
				JSONObject json = new JSONObject(param);
				// Each top-level key becomes its own "web_info" entry, with getString turning
				// numbers into text; for example {"theme":1} stores "1" under theme, which
				// getAppCache("theme") then returns.
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					fragment.preferenceStore.putString("web_info", key, json.getString(key));
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void setBundMobile(boolean needbund) {
		// Only true changes state, clearing bund_mobile; false leaves it as it was.
		if (needbund) {
			AppConfig.bund_mobile = false;
		}
	}

	@JavascriptInterface
	public void setValidator(boolean needvalidat) {
		Log.v("kk", "userwebfragment:" + needvalidat);
		// On true, turns off the login and pay checks and countDownSwitch; a guestingStatus of 1
		// stops the SDK's guest delay and becomes 2, so a repeat call does not stop it again.
		if (needvalidat) {
			AppConfig.validateConfig.loginCheck.enabled = false;
			AppConfig.validateConfig.payCheck.enabled = false;
			AppConfig.countDownSwitch = false;
			if (AppConfig.guestingStatus == 1) {
				SjyxSDK.getInstance().stopGuestDealy();
				AppConfig.guestingStatus = 2;
			}
		}
	}

	/**
	 * JavaScript selects between the two setValidator methods by argument count. On true this one
	 * also disables the age check, shows the health dialog below age 18 when show_health_tips is
	 * 1, and sets limits; for example (true, 16, 200, 90) shows the dialog, sets rechargeLimit to
	 * 200 and starts ScheduleManager with 90.
	 */
	@JavascriptInterface
	public void setValidator(boolean needvalidat, int age, int charge, int play) {
		Log.v("kk", "userwebfragment:" + needvalidat + "|age:" + age + "|rechargeLimit:" + charge
				+ "|gameDuration:" + play);
		if (needvalidat) {
			AppConfig.validateConfig.loginCheck.enabled = false;
			AppConfig.validateConfig.payCheck.enabled = false;
			AppConfig.validateConfig.ageCheck.enabled = false;

			if (age < 18 && AppConfig.show_health_tips == 1) {
				DialogActivity.showHealthDialog(fragment.getActivity());
			}

			AppConfig.rechargeLimit = charge;

			ScheduleManager.getInstance().start(fragment.getActivity(), play);
		}
	}

	@JavascriptInterface
	public void showCoupon(String couponJson) {

		Logger.log("kk", couponJson);

		if (!AppConfig.useVoucher) {//不使用礼券功能
			return;
		}

		Coupon coupon = null;
		// An empty or null string still opens the dialog, with a null coupon.
		if (!TextUtils.isEmpty(couponJson)) {
			coupon = UrlUtils.fromJson(couponJson, Coupon.class);
		}

		CouponDialog.show(null, coupon, null, fragment.getFragmentManager(),
				new CouponCallback(this));

	}

	@JavascriptInterface
	public void showInfo(String content) {
		// Posted to the WebView instead of the handler; both run it on the main thread.
		fragment.webView.post(new ShowInfoRunnable(this, content));
	}

	@JavascriptInterface
	public void startApp(String pkg, String url) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pkg)) {
			return;
		}
		// A URL ending in .apk first tries to launch pkg and downloads only if launchApp returns
		// false; any other URL goes to OpenUrlRunnable.
		if (url.endsWith(".apk")) {
			if (!UrlUtils.launchApp(fragment.getActivity(), pkg)) {//安装过直接 启动
				UrlUtils.download(fragment.getActivity(), url);
			}
		}
		else {
			fragment.webView.post(new OpenUrlRunnable(this, url));
		}
	}

	@JavascriptInterface
	public void switchLogin() {
		fragment.isNeedSwithUser = true;
		// Schedules MSG_LOGOUT 500 ms later on LogoutHandler; openAppUrl may cancel it, and
		// onResume then sends it again since the flag stays set.
		fragment.handler.sendEmptyMessageDelayed(UserWebfragmentV2.MSG_LOGOUT, 500);
	}

	@JavascriptInterface
	public void toBind() {
		fragment.handler.post(new AccountBindRunnable(this));
	}

	@JavascriptInterface
	public void toSetPsw() {
		fragment.handler.post(new SetPswRunnable(this));
	}

	@JavascriptInterface
	public void toast(String msg) {
		fragment.toast(msg);
		Logger.verbose("webtoast--------------" + msg);
	}
}
