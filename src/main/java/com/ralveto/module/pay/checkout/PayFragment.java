/*
 * Checkout screen that lists payment methods, applies an optional coupon to the amount and starts
 * the chosen payment. onActivityCreated builds the grid and asks the presenter for pay configs,
 * and the presenter answers through the PayView callbacks, most of which dismiss the shared
 * loadingDialog created by showLoading. The confirm button passes the selected config through
 * checkLoginAndRun, which may verify the login or ask for real-name data before StartPayCallback
 * continues. pay() then routes by pay type to a detail fragment, a presenter order call or a
 * WeChat mini-program launch. WeChat outcomes return through wxPayPending and wxPayInfo, which
 * onResume checks to close the loader or show the exit dialog.
 */
package com.ralveto.module.pay.checkout;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.UserCheckCallback;
import com.ralveto.module.pay.adapter.PayConfigAdapter;
import com.ralveto.module.pay.contract.PayPresenter;
import com.ralveto.module.pay.contract.PayView;
import com.ralveto.module.pay.presenter.PayPresenterBinder;
import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.bean.Balance;
import com.ralveto.remote.bean.Coupon;
import com.ralveto.remote.bean.CouponList;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.SignUtils;
import com.ralveto.utils.UrlUtils;
import com.ralveto.utils.WxPayReceiver;
import com.ralveto.wight.CustomerDialog;
import com.ralveto.wight.GreenPlayDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.LoadingDialog;
import com.ralveto.wight.PExitDialog;
import com.ralveto.wight.PayNoticeDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFragment extends BaseFragment implements View.OnClickListener, PayView {

	private ImageView closeButton;
	private TextView amountText;

	private GridView payGrid;
	private TextView originalPriceText;
	private TextView discountText;
	/**
	 * Package-visible so CouponClickListener can read it; showCoupon keeps it checked exactly
	 * while payInfo carries a coupon.
	 */
	CheckBox couponCheckBox;

	private TextView infoText;

	private View couponLayout;
	private View payLayout;
	private View linearLayout;

	/**
	 * Handed to PayConfigAdapter in initGrid and refilled in place by onPayConfigsLoaded, so the
	 * adapter keeps seeing the same list object.
	 */
	private List<PayConfig> payConfigs = new ArrayList<PayConfig>();

	/**
	 * Its selectedMap entry "position" is what the confirm button uses to pick from payConfigs.
	 */
	PayConfigAdapter payAdapter;

	private Button voucherButton; // 100%折扣支付按钮
	private View voucherLayout; // 100%折扣支付的布局

	/**
	 * Only assigned in setPresenter, so it must be set before onActivityCreated calls loadPayInfo.
	 */
	PayPresenter presenter;

	/**
	 * Built lazily by showLoading and reused afterwards; package-visible for the listener classes.
	 */
	LoadingDialog loadingDialog;
	private String balance;
	private TextView emptyTipsView;

	/**
	 * Set when a native WeChat PayReq is sent; onResume consumes it once to show the exit dialog
	 * after the user returns.
	 */
	private boolean wxPayPending = false;
	/**
	 * Counts onCouponsLoaded calls, so the first non-empty load only caches coupons without
	 * opening the dialog.
	 */
	private int loadCount = 0;
	/**
	 * Becomes true once the user picks no coupon; after that every coupon load opens the dialog,
	 * and the flag is passed to CouponDialog.
	 */
	private boolean noCoupon = false;

	private TextView kefuView;

	private WxPayReceiver wxPayReceiver;

	private UserInfo user;

	/**
	 * Kept only for URL-based WeChat payments so onResume can ask wxPayReceiver whether that
	 * payment has finished.
	 */
	private WxPayInfo wxPayInfo;

	private Button surePayButton;

	private CustomerDialog customerDialog;

	/**
	 * Writes one "key=value&" pair into the query and records the same pair in params, so
	 * appendSign signs exactly what was sent; for example, uid 42 turns "main?" into
	 * "main?uid=42&".
	 */
	private void appendParam(StringBuilder path, String key, Object value, HashMap<String, Object> params) {
		path.append(key);
		path.append("=");
		path.append(value);
		path.append("&");

		// 记录参数
		params.put(key, value);
	}

	/**
	 * Sorts the keys in String order (capitals before lower case, so "Platform" precedes "amount")
	 * and concatenates the values with no separators. It appends the app key and signs the result,
	 * copying each pair into the JSON used as extData. For example, {uid=7, appId=3} signs "37"
	 * plus the key. An empty signature adds no sign parameter, leaving the trailing "&".
	 */
	private void appendSign(StringBuilder path, HashMap<String, Object> params, JSONObject object) throws JSONException {
		StringBuilder sb = new StringBuilder();

		Object[] array = params.keySet().toArray();
		Arrays.sort(array);
		for (Object k : array) {
			String key = (String) k;
			sb.append(params.get(key));
			object.put(key, params.get(key));
		}
		Logger.info("getSignString()" + sb);
		sb.append(AppConfig.appKey);
		String sign = SignUtils.sign(sb.toString());

		if (!TextUtils.isEmpty(sign)) {
			path.append("sign=");
			path.append(sign);
		}
	}

	private void initViews() {
	}

	/**
	 * Returns true if any config has payWay "platform", and false for a null list; this decides
	 * whether the balance is fetched.
	 */
	private boolean hasPlatformConfig(List<PayConfig> configs) {
		if (configs == null) {
			return false;
		}
		for (PayConfig config : configs) {
			if ("platform".equals(config.getPayWay())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Subtracts the discount from payInfo's amount as a float. A zero discount hides the
	 * struck-through original price. Amount 30 with discount 5 shows "30" struck through and
	 * "25.0". A discount equal to the amount gives a price of 0, which swaps the normal pay layout
	 * for the voucher layout.
	 */
	private void updateAmount(int discount) {
		float price = payInfo.getAmount() - discount;
		if (discount == 0) {
			originalPriceText.setVisibility(View.GONE);
			amountText.setText("" + payInfo.getAmount());
		} else {
			originalPriceText.setVisibility(View.VISIBLE);
			originalPriceText.setText("" + payInfo.getAmount());
			originalPriceText.getPaint().setAntiAlias(true);// 抗锯齿
			originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			amountText.setText(price + "");
		}

		if (price == 0) {
			voucherLayout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.GONE);
		} else {
			voucherLayout.setVisibility(View.GONE);
			payLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Logged-in users get a remote login check whose result goes to LoginCheckCallback, which
	 * wraps the caller's callback; users who are not logged in pass at once. blackLang is true
	 * only when the default locale has neither a language nor a country.
	 */
	private void verifyUser(final UserCheckCallback callback) {
		UserInfo user = UserManager.getInstance().getCurrentUser();

		boolean blackLang = false;

		Locale locale = Locale.getDefault();

		String lang = locale.getLanguage();

		String country = locale.getCountry();
		Logger.debug(lang);
		Logger.debug(country);

		if (lang.equals("") && country.equals("")) {
			blackLang = true;
		}

		if (UserManager.getInstance().isLogin(user)) {
			// 已登录，验证登录参数有效性
			HashMap<String, Object> params = RequestParams.loginCheckParams(user.uid, AppConfig.appId + "",

					blackLang);

			RemoteApi.getInstance().checkLogin(AppConfig.appId + "", AppConfig.appKey, params)
					.enqueue(new LoginCheckCallback(this, AppConfig.appKey, AppConfig.EncryptToken, callback));
		} else {
			// 没登录
			callback.onPassed();
		}
	}

	/**
	 * Replaces this screen with PayDetailFragment for the chosen config and the current payInfo.
	 */
	private void openPayPage(PayConfig payConfig) {
		replaceFragmentToActivity(PayDetailFragment.newInstance(payConfig, payInfo), true);
	}

	/**
	 * Applies or clears a coupon, keeping the discount text, the amount, payInfo's coupon and the
	 * checkbox in step before refreshing payInfo.
	 */
	private void showCoupon(Coupon coupon) {
		if (coupon != null) {
			discountText.setText("" + coupon.getAmount()); // 显示优惠券金额
			updateAmount(coupon.getAmount());
			payInfo.setCoupon(coupon); // 设置payInfo的优惠券对象
			couponCheckBox.setChecked(true);
		} else {
			discountText.setText("暂无可用优惠券");
			updateAmount(0);
			couponCheckBox.setChecked(false);
			payInfo.setCoupon(null);
		}
		refreshPayInfo(payInfo);
	}

	/**
	 * Falls back to the resource tip text when the server gave none; the returned dialog is stored
	 * so onActivityResult can dismiss it.
	 */
	private void showCouponDialog() {
		List<Coupon> coupons = couponInfo != null ? couponInfo.getCoupons() : null;
		if (TextUtils.isEmpty(couponTips)) {
			couponTips = getResources().getString(MResources.getStringId(getActivity(), "sj_coupon_default_tips"));
		}
		couponDialog = CouponDialog.showDialog(noCoupon, payInfo, coupons, couponTips, getFragmentManager(),
				new CouponSelectListener(this));

	}

	CouponDialog couponDialog;
	String couponTips;

	CouponList couponInfo;

	/**
	 * Shows the identity dialog, whose outcome RealNameCallback handles, and reports the real-name
	 * collection at the same time. Without an activity nothing happens; without a current user the
	 * dialog still shows but no report is sent.
	 */
	private void showRealNameDialog(final UserCheckCallback callback) {
		if (getActivity() == null) {
			return;
		}

		IdentifyDialog identifyDialog = new IdentifyDialog(getActivity(), 2);
		identifyDialog.setDialogInterface(new RealNameCallback(this, callback));
		identifyDialog.setRealNameType(IdentifyDialog.TYPE_PAY);
		identifyDialog.show();

		UserInfo userInfo = UserManager.getInstance().getCurrentUser();

		if (userInfo == null) {
			return;
		}
		HashMap<String, Object> params = RequestParams.buildRealNameCollectionParams(getActivity(), userInfo.uid,
				AppConfig.ver_id, AppConfig.appId, IdentifyDialog.TYPE_PAY, 0, 0);

		RemoteApi.getInstance().realNameCollection(AppConfig.appId + "", AppConfig.appKey, params).enqueue(
				new RealNameReportCallback(this, AppConfig.appKey,
						AppConfig.EncryptToken));

	}

	/**
	 * Real-name on with user verification on goes to verifyUser; real-name on alone opens the
	 * real-name dialog; verification on alone goes to verifyUser; both off pass directly. A null
	 * callback does nothing.
	 */
	protected void checkLoginAndRun(UserCheckCallback callback) {

		if (callback == null) {
			return;
		}

		if (AppConfig.validateConfig.realName.enabled) {
			// 先检查有没有实名

			if (AppConfig.validateConfig.userVerify.enabled) {
				verifyUser(callback);
			} else {
				showRealNameDialog(callback);
			}
		} else {
			// 用户信息验证是否打开
			if (AppConfig.validateConfig.userVerify.enabled) {
				verifyUser(callback);
			} else {
				callback.onPassed();
			}
		}

	}

	/**
	 * A null config is ignored; otherwise the payment starts only after checkLoginAndRun lets
	 * StartPayCallback through.
	 */
	private void payByConfig(PayConfig config) {
		if (config == null) {
			return;
		}
		Logger.debug("pay------" + config.getPayChannel());
		checkLoginAndRun(new StartPayCallback(this, config));

	}

	/**
	 * Records the current app id and key as the payment ones before fetching configs; the
	 * clickable loader lets the user close it through LoadingCancelListener.
	 */
	private void loadPayInfo() {
		AppConfig.payAppId = AppConfig.appId; // 记录支付的appId和appkey
		AppConfig.payAppKey = AppConfig.appKey;
		showLoading("");
		loadingDialog.setClickable(true);
		presenter.loadPayConfig(getActivity(), "0", AppConfig.ver_id, payInfo);
	}

	/**
	 * Builds a signed query for the mini-program pay page and launches it through the WeChat SDK;
	 * it returns silently without payInfo or a WeChat app id. uid is added only when logged in and
	 * voucherId only with a coupon, so the set of signed keys varies.
	 */
	private void payWeixinMiniProgram(PayConfig config) {
		if (payInfo == null) {
			return;
		}

		if (TextUtils.isEmpty(config.getWxAppId())) {
			return;
		}

		String appId = config.getWxAppId(); // 微信支付的appId
		Logger.debug("appId=" + appId + " originalId=" + config.getOriginalId());
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
		StringBuilder path = new StringBuilder("pages/xyxpay/main?");

		UserInfo user = UserManager.getInstance().getCurrentUser();

		HashMap<String, Object> params = new HashMap<String, Object>();
		if (UserManager.getInstance().isLogin(user)) {
			appendParam(path, "uid", user.uid, params);
		}
		appendParam(path, "appId", AppConfig.appId, params);
		appendParam(path, "amount", payInfo.getAmount(), params);
		appendParam(path, "subject", payInfo.getProductname(), params);
		appendParam(path, "serverId", payInfo.getServerId(), params);
		appendParam(path, "device", "2", params);
		appendParam(path, "Platform", Constants.platform, params);
		appendParam(path, "", AppConfig.ver_id, params);
		appendParam(path, "version", "8.3", params);
		appendParam(path, "billno", payInfo.getBillNo(), params);
		float price;
		if (payInfo.getCoupon() != null) {
			appendParam(path, "voucherId", payInfo.getCoupon().getId(), params);
			price = payInfo.getAmount() - payInfo.getCoupon().getAmount();
		} else {
			price = payInfo.getAmount();
		}
		// The amount after the coupon, for example 30 minus a 5 coupon gives 25.0; it equals the
		// full amount when there is no coupon.
		appendParam(path, "deamount", price, params);
		// Both flags are 1 when rhAppid is non-zero and 0 otherwise.
		appendParam(path, "transpay", AppConfig.rhAppid == 0 ? 0 : 1, params);
		appendParam(path, "isMix", AppConfig.rhAppid == 0 ? "0" : "1", params);

		appendParam(path, "gameuid", payInfo.getGameuid(), params);
		appendParam(path, "productname", payInfo.getProductname(), params);
		appendParam(path, "roleid", payInfo.getRoleid(), params);
		appendParam(path, "rolelevel", payInfo.getLevel(), params);
		appendParam(path, "gamename", "", params);
		appendParam(path, "orderType", payInfo.getOrderType(), params);
		appendParam(path, "extraInfo", payInfo.getExtraInfo(), params);
		appendParam(path, "isTest", payInfo.getIsTest(), params);
		appendParam(path, "nData", config.getExtraData(), params);
		appendParam(path, "app_key", encryptLetters(AppConfig.appKey), params);

		JSONObject object = new JSONObject();
		try {
			appendSign(path, params, object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = config.getOriginalId(); // 填小程序原始id

		req.extData = object.toString();

		String realPath = path.toString().trim();

		Logger.debug("wx pay path=" + realPath + " \nextData=" + req.extData);

		req.path = realPath;
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
		// 开发版，体验版和正式版
		api.sendReq(req);

	}

	/**
	 * Needs the views from onCreateView and runs from onActivityCreated; updateAmount(0) starts
	 * the screen at the full price.
	 */
	private void initGrid() {

		payAdapter = new PayConfigAdapter(getActivity(), payConfigs);
		payGrid.setAdapter(payAdapter);
		payGrid.setOnItemClickListener(new ItemClickListener(this));

		updateAmount(0);

	}

	/**
	 * 按字母替换表实现参数加密
	 *
	 * @param str
	 */
	private String encryptLetters(String str) {
		String result = "";

		for (int i = 0; i < str.length(); i++) {

			char ch = str.charAt(i);
			if ((ch >= 'a') && (ch <= 'z')) {
				ch = "".charAt(ch - 'a');
			}

			result = result + ch;
		}
		Logger.debug("ecryptStr is " + result);
		return result;
	}

	private void updateAmountSpan() {
		String amount = payInfo.getAmount() + "";
		SpannableStringBuilder style = new SpannableStringBuilder(amount);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("")), 5, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountText.setText(style);
	}

	/**
	 * 简单解密方式，解密过程跟加密结构保持一致
	 *
	 * @param str
	 * @return
	 */
	private String decryptLetters(String str) {
		String result = "";

		for (int i = 0; i < str.length(); i++) {

			char ch = str.charAt(i);
			if ((ch >= 'a') && (ch <= 'z')) {
				ch = (char) ('a' + "".indexOf(ch));
			}

			result = result + ch;
		}
		Logger.debug("decryptStr is " + result);
		return result;
	}

	/**
	 * Forces a single-column grid whose height is the config count times 74 dp, so three configs
	 * at density 2.0 give 444 px. The column width is whatever the grid measures at call time.
	 * Setting the adapter again redraws the rows.
	 */
	private void updateGridLayout() {

		int size = payConfigs.size();

		int rowHeight = 74;

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int height = (int) (size * rowHeight * metrics.density);

		// 固定grid高度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

		payGrid.setLayoutParams(lp);

		payGrid.setColumnWidth(payGrid.getWidth());
		payGrid.setHorizontalSpacing(0);
		payGrid.setVerticalSpacing(0);
		payGrid.setStretchMode(GridView.NO_STRETCH);
		payGrid.setNumColumns(1);
		payGrid.setAdapter(payAdapter);
	}

	private PExitDialog exitDialog;

	/**
	 * Ignores calls while a dialog is showing, so onActivityResult and onResume together still
	 * produce only one dialog.
	 */
	protected final void showExitDialog(String info) {
		if (exitDialog != null && exitDialog.isShowing()) {
			return;
		}
		exitDialog = new PExitDialog(this.getActivity(), new PayExitHandler(this), info);
		exitDialog.show();
	}

	/**
	 * The first call with an activity builds a non-clickable dialog; later calls only change the
	 * text. Callers that want a dismissible loader call setClickable(true) afterwards.
	 */
	final void showLoading(String text) {
		if (loadingDialog == null && getActivity() != null) {
			loadingDialog = new LoadingDialog.Builder(getActivity()).setClikable(false).setShowText(text)
					.setTheme(MResources.resourceId(getActivity(), "Sj_MyDialog", "style")).setListener(new LoadingCancelListener(this)).build();

		} else {
			loadingDialog.setText(text);
		}
		loadingDialog.show();

	}

	/**
	 * Shows a toast and returns false when the WeChat app is missing.
	 */
	private boolean isWxInstalled() {

		IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
		if (!wxApi.isWXAppInstalled()) {
			toast("");
			return false;
		}
		return true;
	}

	/**
	 * Does nothing if the dialog was never built or is already hidden.
	 */
	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// 关闭弹层
	protected void closePage() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * The binder is created with this view; presenter only becomes available through setPresenter.
	 */
	public PayFragment() {
		new PayPresenterBinder(this);

	}

	@Override
	public void setPresenter(PayPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Creates the dialog once and shows it with the code only when it is not already on screen.
	 */
	@Override
	public void showGreenPlayDialog(int code) {
		if (greenPlayDialog == null) {
			greenPlayDialog = new GreenPlayDialog(activity);
		}
		if (!greenPlayDialog.isShowing()) {
			greenPlayDialog.show(code);
		}
	}

	GreenPlayDialog greenPlayDialog;

	/**
	 *  自定义支付方式选择
	 */
	public void pay(PayConfig config) {

		if (AppConfig.ALIPAY.equals(config.getPayType()) || "".equals(config.getPayType()))

		{
			openPayPage(config);
		} else if (AppConfig.YEEPAY.equals(config.getPayType())) {
			if (AppConfig.YEEPAY_ONEKEY.equals(config.getPayWay()) || AppConfig.YEEPAY_ONEKEYDEPOSIT.equals(config.getPayWay())) {
				openPayPage(config);
			}
		} else if ("".equals(config.getPayType()))

		{
			showLoading("");
			presenter.pay(config, payInfo);
			return;

		} else if (AppConfig.WECHAT.equals(config.getPayType()))

		{
			if ("weixin_xcx".equals(config.getPayChannel())) // 微信小程序支付
			{
				if (!isWxInstalled()) {
					return;
				}
				payWeixinMiniProgram(config);
				return;

			} else if (AppConfig.PAY_WEIXIN.equals(config.getPayChannel()) || "shengpay".equals(config.getPayChannel()) || "wechat_wft_appelt".equals(config.getPayChannel()))

			{
				if (!isWxInstalled()) {
					return;
				}
				showLoading("");
				loadingDialog.setClickable(true);
				presenter.pay(config, payInfo);
			} else

			{
				openPayPage(config); // 其他微信支付方式
			}
		} else if ("otherpay".equals(config.getPayType()) || "otherpay1".equals(config.getPayType()) || "otherpay2".equals(config.getPayType()) || "otherpay3".equals(config.getPayType())) {
			openPayPage(config);
		} else {
			Logger.debug("错误的支付方式：" + config.getPayName());
		}

	}

	/**
	 * Null results are ignored, and this callback does not close the loader.
	 */
	@Override
	public void onBalanceLoaded(Balance balanceInfo) {
		if (balanceInfo != null) {
			balance = balanceInfo.getBalance();
			infoText.setText(String.format("您当前拥有%s平台币", balanceInfo.getBalance()));
		}
	}

	/**
	 * Caches the list and tips for CouponClickListener to replay. The dialog opens for an empty
	 * list, after a no-coupon choice, or on any call after the first; for example, a first load of
	 * two coupons only caches them and sets loadCount to 1.
	 */
	@Override
	public void onCouponsLoaded(CouponList couponList, String tips) {
		couponInfo = couponList;
		couponTips = tips;
		dismissLoading();

		if (couponList == null || couponList.getCoupons() == null || couponList.getCoupons().size() == 0 || noCoupon || loadCount > 0) {
			showCouponDialog();
		}

		loadCount++;
	}

	/**
	 * An empty pay URL means a native SDK payment: the server-signed fields go into a PayReq, and
	 * wxPayPending makes onResume show the exit dialog. Otherwise WxPayReceiver handles the URL
	 * and the info is kept for onResume. A null info leaves the loader up.
	 */
	@Override
	public void onWxPayInfo(WxPayInfo info) {
		Log.v("kk", "");
		if (info != null) {
			if (TextUtils.isEmpty(info.getPayUrl())) {
				wxPayPending = true;
				PaymentInfo.wxAppId = info.appId;

				IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
				api.registerApp(info.appId);
				PayReq req = new PayReq();
				req.appId = info.appId;
				req.partnerId = info.partnerId;
				req.prepayId = info.prepayId;
				req.packageValue = info.packageValue;
				req.nonceStr = info.nonceStr;
				req.timeStamp = info.timeStamp;
				req.sign = info.sign;
				api.sendReq(req);

			} else {
				wxPayInfo = info;
				wxPayReceiver.startPay(info);
			}
			dismissLoading();
		}
	}

	/**
	 * Null means the user chose no coupon; only noCoupon changes, and a coupon already applied
	 * stays on payInfo.
	 */
	@Override
	public void onCouponSelected(Coupon coupon) {

		if (coupon == null) {
			noCoupon = true;
		} else {
			showCoupon(coupon);
		}
	}

	/**
	 * Closes the whole activity after showing the message.
	 */
	@Override
	public void onPayError(String message) {
		dismissLoading();
		toast(message);

		getActivity().finish();

	}

	/**
	 * Replaces the list in place, resizes the grid for the new count and refreshes the adapter;
	 * the balance is requested only when a platform method exists.
	 */
	@Override
	public void onPayConfigsLoaded(String ver_id, List<PayConfig> data) {
		dismissLoading();

		payConfigs.clear();
		payConfigs.addAll(data);
		updateGridLayout();
		payAdapter.notifyDataSetChanged();

		if (hasPlatformConfig(data)) {
			presenter.loadBalance(payInfo, "1");
		}
	}

	@Override
	public void onOrderError(String message) {
		dismissLoading();
		toast(message);
		getActivity().finish();
	}

	@Override
	public void showEmptyTips(String message) {
		dismissLoading();
		emptyTipsView.setVisibility(View.VISIBLE);
		emptyTipsView.setText(message);
	}

	/**
	 * Unlike onPayError, the screen stays open so another method can be tried.
	 */
	@Override
	public void onPayFailed(String message) {
		dismissLoading();
		toast(message);
	}

	/**
	 * Order matters: initGrid needs the views and adapter before loadPayInfo's results arrive. The
	 * notice shows only if it has a title or content and the dialog says it is due.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		user = UserManager.getInstance().getCurrentUser();

		initGrid();
		loadPayInfo();

		PayNoticeDialog noticeDialog = new PayNoticeDialog(activity);
		if ((!TextUtils.isEmpty(AppConfig.payNotice.title) || !TextUtils.isEmpty(AppConfig.payNotice.content)) && noticeDialog.isNeedShow()) {
			noticeDialog.show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returns before calling super when no data came back.
		if (data == null) {
			return;
		}

		Bundle extras = data.getExtras();
		String payResult = extras != null ? extras.getString("resultCode") : null;

		// A non-empty resultCode extra closes the loader and offers the exit dialog.
		if (!TextUtils.isEmpty(payResult)) {
			dismissLoading();
			showExitDialog("");
		}

		super.onActivityResult(requestCode, resultCode, data);
		Log.v("kk", "response=" + requestCode + "--resultCode=" + resultCode);

		// Request code 555 resets UrlUtils and offers the exit dialog, while 200 closes the coupon
		// dialog; coupons are reloaded in every case that reaches the end.
		if (requestCode == 555) {

			UrlUtils.reset();
			showExitDialog("");
		} else if (requestCode == 200) {
			if (couponDialog != null) {
				couponDialog.dismiss();
			}
		}

		showLoading("");
		presenter.loadCoupons(getActivity(), payInfo);
	}

	/**
	 * Handles close, support and confirm. The support page opens in a chooser only if some app can
	 * handle it. The confirm button needs a selected grid position, and otherwise asks the user to
	 * choose a method.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == MResources.resourceId(getActivity(), "paybase_close", "id")) {
			closePage();
		} else if (id == MResources.resourceId(getActivity(), "tv_kefu", "id")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri contentUrl = Uri.parse("https://tb.53kf.com/code/client/YOUR_CLIENT_ID");
			intent.setData(contentUrl);
			if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
				startActivity(Intent.createChooser(intent, ""));
			}

		} else if (id == MResources.resourceId(getActivity(), "btn_sure_pay", "id")) {
			if (payAdapter.selectedMap.size() > 0) {
				payByConfig(payConfigs.get(((Integer) payAdapter.selectedMap.get("position")).intValue()));
			} else {
				toast("请先选择支付方式");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created early so onWxPayInfo and onResume can rely on it; payment events reach
		// WxPayListener.
		wxPayReceiver = new WxPayReceiver(getActivity(), new WxPayListener(this));
		Log.v("kk", "registerReceiver");

	}

	/**
	 * Looks up each view by resource name through MResources. When vouchers are off, it hides the
	 * coupon row and narrows the container to the no-coupon width. It then wires the click
	 * listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_pay_getconfig", "layout"), container, false);

		closeButton = rootView.findViewById(MResources.resourceId(getActivity(), "paybase_close", "id"));
		amountText = rootView.findViewById(MResources.resourceId(getActivity(), "tv_amount", "id"));
		couponCheckBox = rootView.findViewById(MResources.resourceId(getActivity(), "cbx_coupon", "id"));
		payGrid = rootView.findViewById(MResources.resourceId(getActivity(), "grid", "id"));
		infoText = rootView.findViewById(MResources.resourceId(getActivity(), "tv_info", "id"));
		discountText = rootView.findViewById(MResources.resourceId(getActivity(), "tv_discount_amount", "id"));

		couponLayout = rootView.findViewById(MResources.resourceId(getActivity(), "layout_coupon", "id"));
		voucherLayout = rootView.findViewById(MResources.resourceId(getActivity(), "layout_voucherpay", "id"));
		voucherButton = rootView.findViewById(MResources.resourceId(getActivity(), "btn_voucherpay", "id"));
		payLayout = rootView.findViewById(MResources.resourceId(getActivity(), "layout_pay_getconfig", "id"));
		emptyTipsView = rootView.findViewById(MResources.resourceId(getActivity(), "ptb_empty_tips", "id"));

		linearLayout = rootView.findViewById(MResources.resourceId(getActivity(), "linear", "id"));
		originalPriceText = rootView.findViewById(MResources.resourceId(getActivity(), "tv_original_price", "id"));
		kefuView = rootView.findViewById(MResources.resourceId(getActivity(), "tv_kefu", "id"));

		surePayButton = rootView.findViewById(MResources.resourceId(getActivity(), "btn_sure_pay", "id"));

		// 未开启优惠券时隐藏优惠券布局
		if (!AppConfig.useVoucher) {
			couponLayout.setVisibility(View.GONE);

			linearLayout.getLayoutParams().width = getResources().getDimensionPixelSize(MResources.getdimenId(getActivity(), "sj_pay_no_coupon_width"));
			linearLayout.requestLayout();
		}

		initViews();

		couponLayout.setOnClickListener(new CouponClickListener(this));
		voucherButton.setOnClickListener(new VoucherPayClickListener(this));
		closeButton.setOnClickListener(this);
		kefuView.setOnClickListener(this);
		surePayButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the presenter drop this view when the fragment goes away.
		presenter.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the global click lock on each resume, closes the loader once a URL payment reports
		// finished, and consumes wxPayPending so the exit dialog shows only once.
		AppConfig.lockClick = true;
		if (wxPayInfo != null && wxPayReceiver.isPayFinished(wxPayInfo)) {
			dismissLoading();
		}

		if (wxPayPending) {
			showExitDialog("");
			wxPayPending = false;
		}
	}

}
