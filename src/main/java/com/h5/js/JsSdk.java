/*
 * Bridge object exposed to the page's JavaScript; most of its @JavascriptInterface methods post
 * their work to the activity's UI thread, parse any JSON argument with the shared Gson and pass
 * the fields on to the H5Game singleton. hasFollow and getPhoneVerifyState instead answer directly
 * on the calling thread, since JavaScript needs their return values. Reward-video ads are cached
 * per placement ID in rewardVideoAds, and their listener reports each ad event back to the page as
 * an on_adresult call made through javaCalljs.
 */
package com.h5.js;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;
import com.cf.cfadsdk.bean.CfRewardVideoAd;
import com.cf.cfadsdk.callback.CfRewardVideoListener;
import com.cf.cfadsdk.common.CfAd;
import com.ralveto.common.ApiListenerInfo;
import com.google.gson.Gson;
import com.h5.activity.MainActivity;
import com.h5.bean.ExtInfo;
import com.h5.bean.PayInfo;
import com.h5.bean.rhPayJS;
import com.h5.normal.H5Game;
import com.h5.view.CfProgressDialog;

import java.util.HashMap;

public class JsSdk {
	
	/**
	 * The activity given to the constructor; its UI thread runs the bridge work, and it is passed
	 * to the ad and dialog calls.
	 */
	private Activity mContext;
	
	Gson gson;
	/**
	 * Set to true here, so log() always writes under the "blend" tag; showLog does not check this
	 * flag.
	 */
	boolean isDebug = true;
	
	public JsSdk(Activity act) {
		mContext = act;
		gson = new Gson();
	}
	
	private void log(String msg) {
		if (isDebug) {
			Log.v("blend", msg);
		}
	}
	
	@JavascriptInterface
	public void setExtData(final String json) {// 角色上报方法
		log("setExtData:" + json);
		// The work is posted to the UI thread, so this method returns to JavaScript before the
		// report is made.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ExtInfo extInfo = gson.fromJson(json, ExtInfo.class);
				// A missing or empty time stays 0; with a non-numeric one nothing is reported.
				long rtime = 0,utime = 0;
				try {
					if(!TextUtils.isEmpty(extInfo.role_create_time))
						rtime = Long.valueOf(extInfo.role_create_time);
					if(!TextUtils.isEmpty(extInfo.role_update_time))
						utime = Long.valueOf(extInfo.role_update_time);
				} catch (NumberFormatException e) {
					return;
				}
				// The two times go on as longs, for example role_create_time "12" becomes 12L,
				// while the other fields pass through as the strings Gson read.
				H5Game.getInstance().setExtData(extInfo.sceneid, extInfo.roleid, extInfo.rolename, extInfo.rolelevel, extInfo.zoneid,
						extInfo.zonename, extInfo.blance, extInfo.vip, extInfo.partyname, rtime, utime);
			}
		});
	}

	@JavascriptInterface
	public void shipmentSuccess(final String json) {// 支付结果
		log("shipmentSuccess:" + json);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayInfo payInfo = gson.fromJson(json, PayInfo.class);
				// Only the amount, product ID, product name and bill number are passed on; the
				// other PayInfo fields are not used here.
				rhPayJS.getInstance().shipMentSuccess(payInfo.amount,payInfo.productid,payInfo.productname,payInfo.billno);
			}
		});
	}

	@JavascriptInterface
	public void payment(final String json){// 充值方法
		log("payment:" + json);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayInfo payInfo = gson.fromJson(json, PayInfo.class);
				// multiple fills the productNum slot, which H5Game.Pay parses into the product
				// count, falling back to 100.
				H5Game.getInstance().Pay(payInfo.amount,payInfo.billno,payInfo.extraInfo,
						payInfo.productname,payInfo.serverid,payInfo.rolename,payInfo.level,
						payInfo.roleid,payInfo.gameuid,payInfo.productname,payInfo.productid,payInfo.multiple);
			}
		});
		
	}
	
	@JavascriptInterface
	public void logout(){// 登出
		log("logout");
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				H5Game.getInstance().logout();
			}
		});
	}
	
	@JavascriptInterface
	public boolean hasFollow(final String uid,final String urid,final String appId,final String appKey,
			final String str_token,final String url,final String productid,final String version){
		// Runs on the calling thread rather than the UI thread, because the boolean must be
		// returned to JavaScript directly.
		boolean has = H5Game.getInstance().hasFollow(uid,urid,appId,appKey,str_token,url,productid,version);
		log("hasFollow" + has);
		return has;
	}
	
	@JavascriptInterface
	public void onFollow(){
		log("onFollow");
		if(mContext!=null) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only onSuccess is overridden here; it calls the page's SJFollowCallback with
					// 'success'.
					ApiListenerInfo listener = new ApiListenerInfo() {
						@Override
						public void onSuccess(Object obj) {
							super.onSuccess(obj);
							javaCalljs("javascript:SJFollowCallback('success')");
						}
					};
					H5Game.getInstance().onFollow(listener);
				}
			});
		}
	}
	
	@JavascriptInterface
	public int getPhoneVerifyState(){
		return H5Game.getInstance().getPhoneVerifyState();
	}

	/**
	 * Shared progress dialog, created on the first load that finds no ready ad; it is shown only
	 * while an ad requested for immediate display is loading.
	 */
	CfProgressDialog dialog;
	/**
	 * Ads keyed by placement ID; an entry is removed once its ad is shown, so the next request for
	 * that placement loads a fresh ad.
	 */
	HashMap<String,CfRewardVideoAd> rewardVideoAds = new HashMap<>();

	@JavascriptInterface
	public void loadRewardVideoAd(final String rewardPlacementID,final String isNowShow,final String cpAdOrderId,final String cpExtraData){// 广告
		showLog("loadRewardVideoAd rewardPlacementID="+rewardPlacementID+" isNowShow="+isNowShow
			+" cpAdOrderId="+cpAdOrderId+" cpExtraData="+cpExtraData);
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A cached ad that is ready is shown at once when isNowShow is "1" and removed
				// from the cache. With any other value it is kept and nothing else happens. A
				// missing or not-ready ad falls through to a new load.
				CfRewardVideoAd rewardVideoAd = rewardVideoAds.get(rewardPlacementID);
				if(rewardVideoAd!=null&&rewardVideoAd.isAdReady()) {
					if("1".equals(isNowShow)) {
						showLog("show" + rewardPlacementID);
						rewardVideoAd.setCpAdOrderId(cpAdOrderId);
						rewardVideoAd.setCpExtraData(cpExtraData);
						rewardVideoAd.show(mContext);
						rewardVideoAds.remove(rewardPlacementID);
					}
					return;
				}
				if(dialog==null){
					dialog = new CfProgressDialog(mContext);
				}
				final CfRewardVideoAd newRewardVideoAd = CfAd.getInstance().gotRewardVideoAd(mContext,
						rewardPlacementID,cpAdOrderId,cpExtraData);
				// The new ad replaces any earlier entry for this placement before loading,
				// including a cached ad that was not yet ready.
				rewardVideoAds.put(rewardPlacementID,newRewardVideoAd);
				// Codes sent to on_adresult are '0' loaded, '-1' load failed, '2' play start, '3'
				// play end, '-2' play failed, '4' closed, '5' clicked and '1' reward; the second
				// argument is '0' except on load failure, where it carries the error code.
				newRewardVideoAd.setListener(new CfRewardVideoListener() {
					@Override
					public void onRewardedVideoAdLoaded() {
						showLog("onRewardedVideoAdLoaded");
						javaCalljs("javascript:on_adresult('0',"+"'0')");
						// An ad wanted right away is shown as soon as it loads, the dialog is
						// cancelled and the entry removed; otherwise the ad stays cached, ready
						// for a later call with isNowShow "1".
						if("1".equals(isNowShow)) {
							showLog("to show");
							newRewardVideoAd.show(mContext);
							if(dialog!=null&&dialog.isShowing()){
								dialog.cancel();
							}
							rewardVideoAds.remove(rewardPlacementID);
						}
						// The WebView is resumed after both a successful and a failed load.
						H5Game.getInstance().resumeWebview();
					}

					@Override
					public void onRewardedVideoAdFailed(CfAdError error) {
						javaCalljs("javascript:on_adresult('-1',"+"'"+error.getCode()+"')");
						showLog("onRewardedVideoAdFailed");
						showLog(error.getCode());
						showLog(error.getDesc());
						if(dialog!=null&&dialog.isShowing()){
							dialog.cancel();
						}
						H5Game.getInstance().resumeWebview();
					}

					@Override
					public void onRewardedVideoAdPlayStart(CfAdInfo cAdInfo) {
						showLog("onRewardedVideoAdPlayStart");
						javaCalljs("javascript:on_adresult('2',"+"'0')");
					}

					@Override
					public void onRewardedVideoAdPlayEnd(CfAdInfo cAdInfo) {
						showLog("onRewardedVideoAdPlayEnd");
						javaCalljs("javascript:on_adresult('3',"+"'0')");
					}

					@Override
					public void onRewardedVideoAdPlayFailed(CfAdError error, CfAdInfo cAdInfo) {
						showLog("onRewardedVideoAdPlayFailed");
						javaCalljs("javascript:on_adresult('-2',"+"'0')");
					}

					@Override
					public void onRewardedVideoAdClosed(CfAdInfo cAdInfo) {
						showLog("onRewardedVideoAdClosed");
						javaCalljs("javascript:on_adresult('4',"+"'0')");
						// After an ad closes, another ad for the same placement is preloaded;
						// isNowShow "0" keeps it from showing, and an empty order ID and extra
						// data are passed.
						loadRewardVideoAd(rewardPlacementID,"0","","");
					}

					@Override
					public void onRewardedVideoAdPlayClicked(CfAdInfo cAdInfo) {
						showLog("onRewardedVideoAdPlayClicked");
						javaCalljs("javascript:on_adresult('5',"+"'0')");
					}

					@Override
					public void onReward(CfAdInfo cAdInfo) {
						showLog("onReward");
						javaCalljs("javascript:on_adresult('1',"+"'0')");
					}
				});
				newRewardVideoAd.load(mContext);
				// The dialog appears only when the ad is meant to show right away, and it stays up
				// until the load succeeds or fails.
				if(!dialog.isShowing()&&"1".equals(isNowShow))
					dialog.show();
				showLog("rewardVideoAd load");
			}
		});
	}
	
	public void javaCalljs(final String url) {
		// Does nothing unless the activity is a MainActivity, which runs the script; posting to
		// the UI thread lets this be called from any thread.
		if(mContext!=null&&mContext instanceof MainActivity) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) mContext).javaCalljs(url);
				}
			});
		}
	}

	private void showLog(String str){
		Log.v("adlog",str);
	}
}
