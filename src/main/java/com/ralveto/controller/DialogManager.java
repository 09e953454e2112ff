/*
 * Queues the SDK's dialogs (visitor, web notice, identify or gift, account bind, password and
 * privacy) and shows them one at a time on the main thread. enqueue first asks canShow, which
 * applies per-user show limits kept in a SharedPreferences file named uid + "_record"; accepted
 * tasks join a FIFO queue. showNextDialog takes the head only while busy is false, and
 * dispatchTask routes it to a show method that sets busy. Dismiss listeners or the callback
 * classes clear busy and call showNextDialog again, so the queue drains as each dialog closes.
 * Every dialog uses the activity stored by the latest accepted enqueue.
 */
package com.ralveto.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.bean.NoticeInfo;
import com.ralveto.remote.bean.PersonAuthenticationInfoHulianwang;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.PreferenceStore;
import com.ralveto.utils.Logger;
import com.ralveto.utils.UrlUtils;
import com.ralveto.wight.AccountBindDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.LibaoBindDialog;
import com.ralveto.wight.PrivateDialog;
import com.ralveto.wight.SetPswDialog;
import com.ralveto.wight.VisitorDialog;
import com.ralveto.wight.WebDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class DialogManager {

	/**
	 * Bound to the main looper in the constructor, so checkPending and DialogHandler messages run
	 * showNextDialog on the UI thread.
	 */
	Handler handler;

	/**
	 * Pending tasks in arrival order: enqueue appends at the tail and showNextDialog removes from
	 * the head.
	 */
	LinkedList<DialogTask> taskQueue;

	Activity activity;

	/**
	 * True from the moment a dialog is shown until its dismiss path clears it; while it is true,
	 * showNextDialog leaves the queue untouched.
	 */
	boolean busy;

	DialogEventListener eventListener;
	SetPswDialog setPswDialog;

	LibaoBindDialog libaoDialog;

	PrivateDialog privateDialog;

	IdentifyDialog identifyDialog;

	WebDialog webDialog;

	AccountBindDialog accountBindDialog;

	VisitorDialog visitorDialog;

	/**
	 * When true, checkBindPhoneTimes allows the dialog without reading or updating its counter; no
	 * other limit checks this flag.
	 */
	boolean skipDialogs = false;

	ExitHandler exitHandler;
	static final int TYPE_VISITOR = 1;

	static final int TYPE_WEB = 2;

	static final int TYPE_IDENTIFY = 3;//实名制对话框

	static final int TYPE_ACCOUNT_BIND = 4;

	static final int TYPE_SET_PSW = 5;

	static final int TYPE_PRIVATE = 6;

	static final int TYPE_ACCOUNT_BIND_USER = 7;

	static final int TYPE_VISITOR_ALT = 8;

	/**
	 * TYPE_MOBILE, TYPE_IDCARD and TYPE_DEFAULT are values of a task's Integer data, not task
	 * types, so TYPE_MOBILE sharing the value 1 with TYPE_VISITOR does not clash.
	 */
	static final int TYPE_MOBILE = 1;

	static final int TYPE_IDCARD = 2;

	static final int TYPE_DEFAULT = 3;

	/**
	 * Message code that DialogHandler maps to showNextDialog.
	 */
	static final int MSG_NEXT_DIALOG = 492001;

	public DialogManager() {
		super();
		taskQueue = new LinkedList<>();
		busy = false;
		handler = new DialogHandler(this, Looper.getMainLooper());
	}

	private void scheduleNextDialog(int uptimeMillis) {
		if (taskQueue.size() > 0 && !busy) {
			handler.sendEmptyMessageAtTime(MSG_NEXT_DIALOG, uptimeMillis);
		}
	}

	/**
	 * Compares only the calendar date of the timestamp with today's date, in the default time
	 * zone.
	 */
	public static boolean isToday(long targetTimeStamp) {
		return isSameDay(targetTimeStamp, "yyyy-MM-dd");
	}

	/**
	 * Both dates are formatted with the same pattern and the strings compared. With "yyyy-MM-dd",
	 * for example, 00:05 and 23:50 on one local day match.
	 */
	private static boolean isSameDay(long timestamp, String format) {
		Date targetDate = new Date(timestamp);
		// 初始化数据格式
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String target = sdf.format(targetDate);
		String currentDay = sdf.format(new Date());
		if (target.equals(currentDay)) {
			return true;
		} else {
			return false;
		}
	}

	// 比较上次登录时间与当前时间，并记录本次登录时间
	private boolean isNewLoginDay(Activity activity, String uid) {
		// Returns true when the stored last login and now fall on the same day by
		// UrlUtils.isSameDay. The first call stores now and compares it with itself. A different
		// day overwrites the stored time with now. canShow keeps the result as isNewDay.
		SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		//获取当前时间戳
		String currentTime = UrlUtils.getCurrentTime();
		//获取上次登录时间
		String last_login_time = sp.getString("last_login_time", "");
		if (TextUtils.isEmpty(last_login_time)) {
			edit.putString("last_login_time", currentTime);
			edit.apply();
			last_login_time = currentTime;
		}
		boolean sameDay = UrlUtils.isSameDay(last_login_time, currentTime);
		if (!sameDay) {
			edit.putString("last_login_time", currentTime);
			edit.apply();
		}
		return sameDay;
	}

	/**
	 * 设置密码弹框控制
	 */
	private boolean checkSetPswTimes(Activity activity, String uid, int keySuffix, boolean isNewDay) {
		// The counter key is "setpsw_show_times" plus keySuffix. With isNewDay true, the stored
		// count goes 0 to 1 to 2 and is then refused. With it false, the count is reset to 1 and
		// the dialog is allowed.
		SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		int showTimes = sp.getInt("setpsw_show_times" + keySuffix, 0);//第一次0
		if (isNewDay) {
			if (showTimes >= 2) {
				return false;
			}
			edit.putInt("setpsw_show_times" + keySuffix, showTimes + 1);
		} else {
			edit.putInt("setpsw_show_times" + keySuffix, 1);
		}
		edit.apply();
		return true;
	}

	/**
	 * 绑定手机号弹框次数控制
	 */
	private boolean checkBindPhoneTimes(Activity activity, String uid, int identifyType, boolean isNewDay, int mPopupTime) {
		// Counts the same way as checkSetPswTimes, but keyed per identifyType and capped by
		// mPopupTime. With a cap of 3, stored counts 0, 1 and 2 pass and 3 is refused; isNewDay
		// false resets the count to 1.
		if (skipDialogs) {
			return true;
		}
		SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		int showTimes = sp.getInt("show_bound_phone" + identifyType, 0);//第一次0
		if (isNewDay) {
			if (showTimes >= mPopupTime) {
				return false;
			}
			edit.putInt("show_bound_phone" + identifyType, showTimes + 1);
		} else {
			edit.putInt("show_bound_phone" + identifyType, 1);
		}
		edit.apply();
		return true;
	}

	/**
	 * Reads the cap for the bind-phone dialog from the "account_file_name" store, defaulting to 3.
	 * TYPE_DEFAULT and any other value always get 3, and canShow treats a cap of 0 as no limit.
	 */
	private int getPopupTime(Activity activity, int identifyType) {
		PreferenceStore preferenceStore = new PreferenceStore(activity);
		if (identifyType == TYPE_IDCARD) {
			return preferenceStore.getInt("account_file_name", "pupuptime_idcard", 3);
		} else if (identifyType == TYPE_MOBILE) {
			return preferenceStore.getInt("account_file_name", "pupuptime_mobile", 3);
		}
		return 3;
	}

	/**
	 * Non-String data is ignored, leaving busy and the queue unchanged. The dismiss listener only
	 * logs; VisitorDialogListener's button handling is what clears busy.
	 */
	private void showVisitor(Object data) {
		if (data instanceof String) {
			busy = true;

			// show dialog
			final String msg = (String) data;
			visitorDialog = new VisitorDialog(activity, msg, new VisitorDialogListener(this));
			visitorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Logger.dump("dismiss");
				}
			});
			visitorDialog.setCancelable(false);
			visitorDialog.show();
		}
	}

	/**
	 * Writes the first login time once per uid and never changes it afterwards, then returns
	 * UrlUtils.isExpired for it. canShow calls this for the write and reads that time in its
	 * visitor rule.
	 */
	private boolean checkFirstLogin(Activity activity, String uid) {
		SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		//获取当前时间戳
		String currentTime = UrlUtils.getCurrentTime();
		//获取首次登录时间
		String firstLoginTimes = sp.getString("first_login_time", "");
		if (TextUtils.isEmpty(firstLoginTimes)) {
			edit.putString("first_login_time", currentTime);
			edit.apply();
			firstLoginTimes = currentTime;
		}
		return UrlUtils.isExpired(firstLoginTimes);
	}

	/**
	 * The dialog is shown before the user lookup, so a missing current user still sees it but
	 * sends no request. For TYPE_IDCARD, a real-name collection request is subscribed with empty
	 * callbacks, so its result and errors are dropped. IdentifyDialogCallback clears busy.
	 */
	private void showIdentify(Object data) {
		if (data instanceof Integer) {
			busy = true;
			final int identifyType = (Integer) data;
			identifyDialog = new IdentifyDialog(activity, identifyType);
			identifyDialog.setDialogInterface(new IdentifyDialogCallback(this));
			identifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			identifyDialog.setCancelable(false);
			// The realName type is always 2 here, whatever identifyType is.
			identifyDialog.setRealNameType(IdentifyDialog.TYPE_LOGIN);
			identifyDialog.show();

			UserInfo user = UserManager.getInstance().getCurrentUser();
			if (user == null) {
				return;
			}
			if (identifyType == TYPE_IDCARD) {
				HashMap map = RequestParams.buildRealNameCollectionParams(activity, user.uid, AppConfig.ver_id, AppConfig.appId, IdentifyDialog.TYPE_LOGIN, 0, 0);
				RemoteApi.getInstance().realNameCollection("" + AppConfig.appId, AppConfig.appKey, map).subscribe(new ApiSubscriber<PersonAuthenticationInfoHulianwang>(AppConfig.appKey, AppConfig.EncryptToken) {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(ApiResponse<PersonAuthenticationInfoHulianwang> personAuthenticationInfoApiResponse) {
					}
				});
			}
		}
	}

	/**
	 * Reads the per-user "is_show_private" flag with a default of true, so a user with no stored
	 * value gets the privacy dialog.
	 */
	private boolean isPrivateShown(Activity activity, String uid) {
		SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
		sp.edit();
		boolean mPrivateshow = sp.getBoolean("is_show_private", true);
		Logger.log("didshowprivate" + mPrivateshow);
		return mPrivateshow;
	}

	/**
	 * Routes a task by its type. TYPE_IDENTIFY goes to showLibao, which picks the gift or identify
	 * dialog from the data. An unknown type is dropped without touching busy.
	 */
	void dispatchTask(DialogTask task) {
		switch (task.type) {
			case TYPE_VISITOR:
			case TYPE_VISITOR_ALT:
				showVisitor(task.data);
				break;
			case TYPE_WEB:
				showNotice(task.data);
				break;
			case TYPE_IDENTIFY:
				showLibao(task.data);
				break;
			case TYPE_ACCOUNT_BIND:
				showAccountBind();
				break;
			case TYPE_SET_PSW:
				showSetPsw();
				break;
			case TYPE_PRIVATE:
				Logger.log("showPrivate");
				showPrivateDialog();
				break;
			case TYPE_ACCOUNT_BIND_USER:
				showAccountBindForUser();
				break;
		}
	}

	/**
	 * A null or empty title falls back to a fixed default. With an empty URL no dialog is built:
	 * busy is cleared and the next task starts at once, so the queue keeps moving. After a dialog
	 * is shown, WebDialogClickListener frees the queue on a click.
	 */
	private void showNotice(Object data) {
		if (!(data instanceof NoticeInfo)) {
			return;
		}

		busy = true;

		// show notice dialog
		NoticeInfo noticeInfo = (NoticeInfo) data;
		String url = noticeInfo.getUrl();
		String title = null;
		if (!TextUtils.isEmpty(noticeInfo.getTitle())) {
			title = noticeInfo.getTitle();
		}
		if (title == null || title.length() == 0) {
			title = "公告";
		}

		if(TextUtils.isEmpty(url)){
			busy = false;
			showNextDialog();
			return;
		}
		webDialog = new WebDialog(activity, noticeInfo.getUrl(), title, new WebDialogClickListener(this));
		webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		webDialog.setCancelable(false);
		webDialog.show();

	}

	/**
	 * Guarded by busy, so calls from several dismiss paths start at most one dialog; with an empty
	 * queue it does nothing.
	 */
	final void showNextDialog() {

		if (taskQueue.size() > 0 && !busy) {
			DialogTask task = taskQueue.removeFirst();
			dispatchTask(task);
		}
	}

	/**
	 * Only TYPE_MOBILE data with AppConfig.isGiftOpen equal to 1 shows the gift dialog, whose
	 * dismiss frees the queue. Any other Integer goes to showIdentify, whose exceptions are
	 * printed and swallowed.
	 */
	private void showLibao(Object data) {
		if (data instanceof Integer) {
			final int identifyType = (Integer) data;
			Log.v("kk", "position=" + identifyType);
			if (identifyType == TYPE_MOBILE && AppConfig.isGiftOpen == 1) {//打开领取礼包功能
				busy = true;
				libaoDialog = new LibaoBindDialog(activity);
				libaoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						busy = false;
						showNextDialog();
					}
				});
				libaoDialog.setCancelable(false);
				libaoDialog.show();
			} else {

				try {
					showIdentify(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * The dialog and its callbacks are built once and reused on later calls. It is shown only when
	 * the activity exists and is not finishing and the dialog is not already on screen.
	 */
	private void showPrivateDialog() {
		if (null == privateDialog) {
			privateDialog = new PrivateDialog(activity);
			privateDialog.setCallback(new PrivateDialogCallback(this));
			privateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					busy = false;
					showNextDialog();
				}
			});
		}
		busy = true;
		if (activity != null && !activity.isFinishing()) {
			if (!privateDialog.isShowing()) {
				privateDialog.show();
			}
		}
	}

	/**
	 * showAccountBind and showAccountBindForUser differ only in setUserType(1); both free the
	 * queue on dismiss.
	 */
	private void showAccountBind() {
		accountBindDialog = new AccountBindDialog(activity);
		accountBindDialog.setCancelable(false);
		busy = true;
		accountBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				busy = false;
				showNextDialog();
			}
		});
		accountBindDialog.show();
	}

	private void showAccountBindForUser() {
		accountBindDialog = new AccountBindDialog(activity);
		accountBindDialog.setCancelable(false);
		accountBindDialog.setUserType(1);
		busy = true;
		accountBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				busy = false;
				showNextDialog();
			}
		});
		accountBindDialog.show();
	}

	/**
	 * Same lifecycle as the bind dialogs: busy is set before show, then cleared and the queue
	 * advanced on dismiss.
	 */
	private void showSetPsw() {
		setPswDialog = new SetPswDialog(activity);
		setPswDialog.setCancelable(false);
		busy = true;
		setPswDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				busy = false;
				showNextDialog();
			}
		});
		setPswDialog.show();
	}

	/**
	 * Posts rather than calling directly, so showNextDialog runs on the main thread after the work
	 * already queued there.
	 */
	public void checkPending() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				showNextDialog();
			}
		});
	}

	/**
	 * These overloads pass broadcast id 0. The first two also pass a null uid, which canShow still
	 * concatenates into preference file and key names.
	 */
	void show(Activity activity, int type) {
		enqueue(activity, null, type, null, 0);
	}

	void show(Activity activity, int type, Object data) {
		enqueue(activity, null, type, data, 0);
	}

	public void show(Activity activity, String uid, int type, Object data) {
		enqueue(activity, uid, type, data, 0);
	}

	/**
	 * canShow runs first and writes counters and login times even for tasks it refuses. The
	 * activity field is updated only for accepted tasks. showNextDialog runs in both cases, so a
	 * refused task can still start one that was already waiting.
	 */
	public void enqueue(Activity activity, String uid, int type, Object data, int broadcastid) {
		boolean canShow = canShow(activity, uid, type, data);
		Log.v("kk", "flag=" + canShow);
		if (canShow == false) {
			// 无需显示隐私弹窗时按同意处理
			if (type == TYPE_PRIVATE) {
				notifyEvent("privateDialogSucceed");
			}
		} else {
			this.activity = activity;
			DialogTask task = new DialogTask();
			task.type = type;
			task.data = data;
			task.uid = uid;
			task.broadcastId = broadcastid;
			taskQueue.addLast(task);
		}
		showNextDialog();
	}

	/**
	 * Stores "count#millis", with the count one higher than getEventCount returns. Because that
	 * read gives 0 for an entry from an earlier day, the count restarts daily: "2#yesterday"
	 * becomes "1#now".
	 */
	public void recordEvent(Activity activity, String uid, String event) {
		int count = getEventCount(activity, uid, event);
		count++;

		SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(event + uid, count + "#" + System.currentTimeMillis()).apply();
	}

	public void setExitHandler(ExitHandler exitHandler) {
		this.exitHandler = exitHandler;
	}

	public void setEventListener(DialogEventListener listener) {
		this.eventListener = listener;
	}

	public void notifyEvent(String event) {
		if (eventListener != null) {
			eventListener.onEvent(event);
		}
	}

	public void setSkipDialogs(boolean skip) {
		this.skipDialogs = skip;
	}

	/**
	 * Parses "count#millis" and returns the count only when the timestamp is today. A missing,
	 * stale or malformed entry yields 0, and parse errors are printed.
	 */
	public int getEventCount(Activity activity, String uid, String event) {
		SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
		String entry = sp.getString(event + uid, "");
		if (TextUtils.isEmpty(entry)) {
			return 0;
		} else {
			try {
				String[] data = entry.split("#");
				long time = Long.parseLong(data[1]);
				if (isToday(time)) {
					return Integer.parseInt(data[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Drops the activity, pending tasks and handler; a dialog already on screen is left as it is.
	 */
	public void release() {
		activity = null;
		taskQueue.clear();
		handler = null;
	}

	/**
	 * Affects only the identify dialog currently held, if there is one.
	 */
	public void setOneKeyShow(boolean isOneKeyShow) {
		if (identifyDialog != null) {
			identifyDialog.setOneKeyShow(isOneKeyShow);
		}
	}

	/**
	 * Decides whether a task may be queued and updates the per-user records along the way. Integer
	 * data becomes identifyType; any other data gives 0. Types without a case are refused, while
	 * the account-bind types and TYPE_VISITOR_ALT are always allowed.
	 */
	public boolean canShow(Activity activity, String uid, int type, Object data) {
		int identifyType = 0;
		if (data != null && data instanceof Integer) {
			identifyType = (int) data;
		}
		boolean isNewDay = isNewLoginDay(activity, uid);
		checkFirstLogin(activity, uid);
		switch (type) {
			case TYPE_VISITOR:

				SharedPreferences sp = activity.getSharedPreferences(uid + "_record", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				//获取当前时间戳
				String currentTime = UrlUtils.getCurrentTime();
				//获取首次登录时间
				String firstLoginTimes = sp.getString("first_login_time", "");
				// On the day of first login, the visitor dialog is refused while
				// UrlUtils.isInInterval holds. After that it is allowed once per uid through the
				// "show_visitor_in2Hour" flag.
				if (UrlUtils.isSameDay(firstLoginTimes, currentTime)) {
					boolean inInterval = UrlUtils.isInInterval(firstLoginTimes, currentTime);
					if (inInterval) {
						return false;
					}
					int showTimes = sp.getInt("show_visitor_in2Hour" + uid, 0);//第一次0
					if (showTimes >= 1) {
						return false;
					}
					edit.putInt("show_visitor_in2Hour" + uid, 1);
					edit.apply();
				} else {
					// On later days the count is recorded even when the dialog is refused. Counts
					// 0, 1 and 2 allow it, so it shows three times a day, and the fourth call sees
					// 3 and is refused.
					int mCount = getEventCount(activity, uid, "visitor");
					boolean mResult = false;
					if (mCount > 2) {
						mResult = false;
					} else {
						mResult = true;
					}
					recordEvent(activity, uid, "visitor");
					return mResult;
				}
				break;
			case TYPE_WEB:
				return true;
			case TYPE_IDENTIFY:
				// An ID-card task skips the counter when real-name is enabled and is refused only
				// while an identify dialog is on screen.
				if (identifyType == TYPE_IDCARD && AppConfig.validateConfig.realName.enabled) {
					if (identifyDialog != null && identifyDialog.isShowing()) {
						return false;
					}
					return true;
				}
				int newUserPhoneTime = getPopupTime(activity, identifyType);
				if (newUserPhoneTime == 0) {
					return true;
				}
				return checkBindPhoneTimes(activity, uid, identifyType, isNewDay, newUserPhoneTime);
			case TYPE_ACCOUNT_BIND:
			case TYPE_ACCOUNT_BIND_USER:
			case TYPE_VISITOR_ALT:
				break;
			case TYPE_SET_PSW:
				// Integer data of 1 forces the password dialog; any other value becomes the
				// counter key suffix.
				if (data != null && data instanceof Integer && (int) data == 1) {
					return true;
				}
				return checkSetPswTimes(activity, uid, identifyType, isNewDay);
			case TYPE_PRIVATE:
				return isPrivateShown(activity, uid);
			default:
				return false;
		}
		return true;
	}

	/**
	 * True only while the held privacy dialog is on screen.
	 */
	public boolean isPrivateShowing() {
		if (privateDialog != null && privateDialog.isShowing()) {
			return true;
		}
		return false;
	}
}
