/*
 * Connects the TopOn ad SDK (the com.anythink packages) to this library's channel interface and
 * wraps banner, interstitial, native, rewarded video and splash ads in the library's own objects.
 * Each wrapper's adapter load first calls CfAdSdk.requestChannelPid to turn the caller's placement
 * id into a TopOn id and a takeBackAd flag. It then builds the TopOn object, attaches listeners,
 * and either starts the TopOn request or reports the forbid error. Most TopOn callbacks are
 * recorded through saveAction, then translated by getData or getError and passed to the wrapper's
 * listener when one is set. The TopOn object for each format sits in one shared field, so
 * isAdReady and show act on the object built by the latest load. Rewarded video also keeps one
 * generated order number per placement in orders.
 */
package com.cf.cfadsdk.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.ATSplashEyeAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.cf.cfadsdk.converter.AdDataConverter;
import com.cf.cfadsdk.converter.CustomNativeAdConverter;
import com.cf.cfadsdk.adapter.BannerAdapter;
import com.cf.cfadsdk.adapter.InterstitialAdapter;
import com.cf.cfadsdk.adapter.NativeAdapter;
import com.cf.cfadsdk.adapter.RewardVideoAdapter;
import com.cf.cfadsdk.adapter.SplashAdapter;
import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;
import com.cf.cfadsdk.bean.CfCustomNativeAd;
import com.cf.cfadsdk.bean.CfInterstitial;
import com.cf.cfadsdk.bean.CfNative;
import com.cf.cfadsdk.bean.CfRewardVideoAd;
import com.cf.cfadsdk.bean.CfRoleInfo;
import com.cf.cfadsdk.bean.CfSplashAd;
import com.cf.cfadsdk.callback.CfLoginListener;
import com.cf.cfadsdk.callback.CfNormalListener;
import com.cf.cfadsdk.callback.CfRewardVideoListener;
import com.cf.cfadsdk.callback.CfSplashAdListener;
import com.cf.cfadsdk.callback.CfSplashEyeAd;
import com.cf.cfadsdk.callback.CfSplashEyeAdListener;
import com.cf.cfadsdk.common.CommonInterface;
import com.cf.cfadsdk.control.CfAdSdk;
import com.cf.cfadsdk.utils.SjyxUtils;
import com.cf.cfadsdk.view.CfBannerView;
import com.cf.cfadsdk.view.CfNativeAdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements CommonInterface for the TopOn channel and also converts TopOn ad info, errors and
 * native ad data into the library's beans. The CfAdSdk passed to the constructor supplies the
 * placement map, channel id lookup, user id, role info, action recording and the reward order
 * step. The ad methods all use that CfAdSdk, so it must be non-null before any load or callback
 * runs.
 */
public class TopOnSdk implements CommonInterface,AdDataConverter<ATAdInfo,AdError>,CustomNativeAdConverter<CustomNativeAd> {

    private CfRewardVideoListener listener;
    /**
     * Holds the splash ad built by the latest splash load of this instance. isAdReady and show of
     * every splash wrapper created here read this single field, so they act on whichever load
     * reached onGot last. It stays null until the first channel id lookup succeeds.
     */
    ATSplashAd atSplashAd =null;
    /**
     * Reassigned by every gotSplashAd call, so it holds the most recently created splash wrapper.
     * MSplash.onAdLoaded reports the wrapper whose load it serves.
     */
    CfSplashAd ad=null;
    /**
     * Assigned only on the allowed path of a reward load, that is when takeBackAd is false. Every
     * reward wrapper of this instance reads this field in isAdReady and in the show success
     * callback, so they use the latest rewarded ad built.
     */
    ATRewardVideoAd atRewardVideoAd =null;
    /**
     * Replaced on every interstitial load that reaches onGot, even when takeBackAd is true and no
     * request is made. isAdReady and show of all interstitial wrappers read it, and both return
     * false or do nothing while it is null.
     */
    ATInterstitial atInterstitial =null;
    /**
     * Replaced on each banner load that reaches onGot. isAdReady, destroy and setPlacementId of
     * every banner wrapper act on this one view, so before the first successful lookup they return
     * false or do nothing.
     */
    ATBannerView atBannerView =null;
    /**
     * Native loader built by the latest native load that reached onGot. showNativeAd takes the ad
     * from it, so calling showNativeAd before any load leaves it null and ends in the catch block
     * of showNativeAd.
     */
    ATNative atNative =null;
    /**
     * Maps the caller's reward placement id to the trade number generated for that placement's
     * latest loaded ad. An entry is written only when TopOn reports the ad loaded. isAdReady needs
     * it to be non-empty, and show sends it with the order request. A later load that fails leaves
     * the earlier entry in place.
     */
    HashMap<String,String> orders=new HashMap<>();
    CfAdSdk cfAdSdk;
    public TopOnSdk(CfAdSdk cfAdSdk) {
      this.cfAdSdk=cfAdSdk;
    }
    /**
     * The channel from SjyxUtils.getAgent is set right after ATSDK.init, and direct download for
     * the toutiao network is switched off before init. The listener gets onSucceed(null) as soon
     * as these calls return. Nothing here waits for TopOn's own initialization or checks its
     * result. A null listener is simply skipped.
     */
    @Override
    public void init(Context context, String appId, String appKey, List<String> adids, CfNormalListener listener) {
        String agent =SjyxUtils.getAgent(context);
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ATSDK.init(context, appId, appKey);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.setChannel(agent); //渠道号
        if (listener != null) {
            listener.onSucceed(null);
        }

    }

    /**
     * Performs the same TopOn setup as init but with the TopOn-specific app id and key pair. It
     * takes no listener, so the caller gets no completion callback from this path.
     */
    @Override
    public void initOuter(Context context, String cfAdAppId, String cfAdAppKey, String topOnAppId, String topOnAppKey, List<String> adIdList, List<String> realIdList, String oaid) {
        String agent =SjyxUtils.getAgent(context);
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ATSDK.init(context, topOnAppId, topOnAppKey);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.setChannel(agent); //渠道号
    }

    @Override
    public void login(Activity activity, CfLoginListener listener) {

    }

    @Override
    public void loginOuter(String gameId, String extendId, String userId, String userName) {

    }

    @Override
    public void setRoleInfo(String serverId, String roleId, String roleName, String level) {

    }

    @Override
    public void cashOut(Activity activity, String gameId, String extendId, CfNormalListener listener) {

    }

    @Override
    public void cashOutList(Activity activity, boolean isClean, int pageIndex, int pageSize, CfNormalListener listener) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestory(Activity activity) {

    }
    /**
     * Delegates to ATChinaSDKHandler.requestPermissionIfNecessary with the given context. Nothing
     * in this class calls it, so callers choose when the permission prompt may appear.
     */
    public void requestPermission(final Context context){
        new ATChinaSDKHandler().requestPermissionIfNecessary(context);
    }


   /**
    * Returns length characters, each picked independently from the 36 lowercase letters and digits
    * in base. A length of zero or less skips the loop and returns the empty string. getTradeNo
    * uses it to fill the order number up to 32 characters.
    */
   static private String getNonceString(int length){
       String ret="";
       Random random=new Random();
       String base="abcdefghijklmnopqrstuvwxyz0123456789";
       for (int i = 0; i < length; i++) {
           int index=random.nextInt(base.length());
           ret+=base.charAt(index);
       }
       return ret;
   }
   /**
    * Builds an order number from five parts. First the current local time as yyyyMMddHHmmss, then
    * pid characters 2–3, then six digits of the epoch milliseconds, then pid characters 4–6, then
    * random filler. For pid "xxsslllx" the parts are the timestamp, "ss", the six digits, "lll"
    * and seven random characters. A pid of length 4 to 7 gets "000" for the second slice, and a
    * null pid or one of length 3 or less gets "00" for the first.
    */
   static String getTradeNo(String pid) {
       String ret = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
       if (pid != null && pid.length() > 3) {
           ret += pid.substring(2, 4);
       } else {
           ret += "00";
       }
       // Takes characters 6 to 11 of the 13-digit millisecond count, which are the 10^6 to 10^1
       // places. The slice therefore changes every 10 ms and wraps around after 10^7 ms, about 2.8
       // hours. Each value is exactly six characters, which keeps the fixed part at its stated
       // width.
       ret +=String.valueOf(System.currentTimeMillis()).substring(6, 12);
       if (pid != null && pid.length() > 7) {
           ret += pid.substring(4, 7);
       } else {
           ret += "000";
       }
       // pad with random characters up to 32 chars
       int nonceLen=32-ret.length();
       // Every branch above adds a fixed width, so the fixed part is always 14+2+6+3 = 25
       // characters. nonceLen is therefore 7 and the result is exactly 32 long.
       ret+=getNonceString(nonceLen);
       return ret;
   }

    /**
     * Prints one trade number for the sample pid "xxsslllx". That pid has length 8, so both pid
     * slices, "ss" and "lll", are taken from it rather than from the zero fillers.
     */
    public static void main(String args[]) {
       String orderId=getTradeNo("xxsslllx");
        System.out.println("----------->" + orderId);
    }


    /**
     * Builds one record and passes it to cfAdSdk.recordAction. Ad fields come from getData when
     * adInfo is present, and otherwise the record starts empty. The pid argument then overwrites
     * the placement id that getData resolved. Every caller in this class passes the resolved TopOn
     * id, so records carry that id and not the caller's. Error fields are filled only when adError
     * is non-null, so with both null the record holds just the placement id and the method name.
     */
    final void saveAction(Context context, String methodName, String pid, ATAdInfo adInfo, AdError adError){
        CfAdInfo data;
        if (adInfo != null) {
            data = getData(adInfo);
        } else {
            data = new CfAdInfo();
        }

        data.setmPlacementId(pid);

        if (adError != null) {
            data.setErr_code(adError.getCode());
            data.setErr_desc(adError.getDesc());
            data.setErr_itemsErrorInfo(adError.getFullErrorInfo());
            data.setErr_platformMSG(adError.getPlatformMSG());
            data.setErr_platformCode(adError.getPlatformCode());
        }
        data.setMethodName(methodName);
        cfAdSdk.recordAction(context,data);
    }

    /**
     * Copies each ATAdInfo field into a new CfAdInfo. The placement id is looked up in
     * cfAdSdk.getPlacementMap() by TopOn's placement id, so listeners see the caller's id rather
     * than TopOn's. adInfo must be non-null, because the first getter call would otherwise throw.
     */
    @Override
    public com.cf.cfadsdk.bean.CfAdInfo getData(ATAdInfo adInfo) {
        CfAdInfo ret=new CfAdInfo();
        ret.setmAdNetworkType(adInfo.getAdNetworkType());
        ret.setmAdsourceId(adInfo.getAdsourceId());
        ret.setmAdsourceIndex(adInfo.getAdsourceIndex());
        ret.setmChannel(adInfo.getChannel());
        ret.setmCountry(adInfo.getCountry());
        ret.setmCurrency(adInfo.getCurrency());
        ret.setmCustomRule(adInfo.getCustomRule());
        ret.setmEcpm(adInfo.getEcpm());
        ret.setmEcpmLevel(adInfo.getEcpmLevel());
        ret.setmEcpmPrecision(adInfo.getEcpmPrecision());
        ret.setmExtInfoMap(adInfo.getExtInfoMap());
        ret.setmIsHBAdsource(adInfo.isHeaderBiddingAdsource());
        ret.setmNetworkFirmId(adInfo.getNetworkFirmId());
        ret.setmNetworkPlacementId(adInfo.getNetworkPlacementId());
        ret.setmPublisherRevenue(adInfo.getPublisherRevenue());
        ret.setmScenarioId(adInfo.getScenarioId());
        ret.setmScenarioRewardName(adInfo.getScenarioRewardName());
        ret.setmScenarioRewardNumber(adInfo.getScenarioRewardNumber());
        ret.setmSegmentId(adInfo.getSegmentId());
        ret.setmShowId(adInfo.getShowId());
        ret.setmSubChannel(adInfo.getSubChannel());
        ret.setmAdFormat(adInfo.getTopOnAdFormat());
        ret.setmPlacementId(cfAdSdk.getPlacementMap().get(adInfo.getTopOnPlacementId()));
        return ret;
    }

    /**
     * Copies code, description, full error info and the underlying network's code and message into
     * a CfAdError. Listeners therefore never receive TopOn's AdError type.
     */
    @Override
    public CfAdError getError(AdError adError) {
        CfAdError err=new CfAdError();
        err.setCode(adError.getCode());
        err.setDesc(adError.getDesc());
        err.setItemsErrorInfo(adError.getFullErrorInfo());
        err.setPlatformCode(adError.getPlatformCode());
        err.setPlatformMSG(adError.getPlatformMSG());
        return err;
    }

    /**
     * Returns a CfBannerView at once. The TopOn banner only exists after the adapter's load
     * resolves the channel id, so listeners and local extras should be set on the wrapper before
     * load is called. Every TopOn callback is recorded and then forwarded in converted form. Its
     * listener and download listener are read from the wrapper each time an event arrives.
     */
    @Override
    public CfBannerView gotBannerView(final Activity activity, final String bannerPlacementId) {
        final CfBannerView bannerView = new CfBannerView(activity);
        bannerView.setAdapter(new BannerAdapter() {
            @Override
            public void setAdapter(BannerAdapter adapter) {

            }

            @Override
            public void load(final Context context) {
                // All TopOn work happens inside onGot. If requestChannelPid reports onFail
                // instead, no banner view is built and the listener gets gotChannelIdFail with the
                // reason text.
                cfAdSdk.requestChannelPid(context, bannerPlacementId, new CfAdSdk.gotPidCallback() {
                    @Override
                    public void onGot(boolean takeBackAd, String channelBannerId) {
                        // Each load creates a new ATBannerView and stores it in the shared field.
                        // Banners from earlier loads are then no longer reached by isAdReady,
                        // destroy or setPlacementId.
                        atBannerView = new ATBannerView(activity);
                        // Local extras are copied before the placement id is set and before
                        // loadAd, so this request carries them. Extras changed on the wrapper
                        // after this point do not reach this banner.
                        if (bannerView.getLocalExtra() != null) {
                            atBannerView.setLocalExtra(bannerView.getLocalExtra());
                        }
                        atBannerView.setPlacementId(channelBannerId);
                        // Each handler calls saveAction first and then forwards a converted copy.
                        // The wrapper's listener is fetched at event time, so a listener set after
                        // load still receives later events.
                        atBannerView.setBannerAdListener(new ATBannerExListener() {
                            @Override
                            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
                                saveAction(activity,"onDeeplinkCallback",channelBannerId,atAdInfo,null);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onDeeplinkCallback(isSuccess, getData(atAdInfo), isRefresh);
                                }
                            }

                            @Override
                            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                            }

                            @Override
                            public void onBannerLoaded() {
                                // Load success carries no ATAdInfo, so the record holds only the
                                // placement id and method name.
                                saveAction(activity,"onBannerLoaded",channelBannerId,null,null);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onBannerLoaded();
                                }
                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                saveAction(activity,"onBannerFailed",channelBannerId,null,adError);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onBannerFailed(getError(adError));
                                }
                            }

                            @Override
                            public void onBannerClicked(ATAdInfo atAdInfo) {
                                saveAction(activity,"onBannerClicked",channelBannerId,atAdInfo,null);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onBannerClicked(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onBannerShow(ATAdInfo atAdInfo) {
                                saveAction(activity,"onBannerShow",channelBannerId,atAdInfo,null);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onBannerShow(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onBannerClose(ATAdInfo atAdInfo) {
                                saveAction(activity,"onBannerClose",channelBannerId,atAdInfo,null);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onBannerClose(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                                saveAction(activity,"onBannerAutoRefreshed",channelBannerId,atAdInfo,null);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onBannerAutoRefreshed(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onBannerAutoRefreshFail(AdError adError) {
                                saveAction(activity,"onBannerAutoRefreshFail",channelBannerId,null,adError);
                                if (bannerView.getListener() != null) {
                                    bannerView.getListener().onBannerAutoRefreshFail(getError(adError));
                                }
                            }
                        });
                        // Download progress goes to the wrapper's separate download listener
                        // (getDlistener), not to its banner listener. Each progress update also
                        // writes its own record through saveAction.
                        atBannerView.setAdDownloadListener(new ATAppDownloadListener() {
                            @Override
                            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadStart",channelBannerId,atAdInfo,null);
                                if(bannerView.getDlistener()!=null){
                                    bannerView.getDlistener().onDownloadStart(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadUpdate",channelBannerId,atAdInfo,null);
                                if(bannerView.getDlistener()!=null){
                                    bannerView.getDlistener().onDownloadUpdate(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadPause",channelBannerId,atAdInfo,null);
                                if(bannerView.getDlistener()!=null){
                                    bannerView.getDlistener().onDownloadPause(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadFail",channelBannerId,atAdInfo,null);
                                if(bannerView.getDlistener()!=null){
                                    bannerView.getDlistener().onDownloadFail(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadFinish",channelBannerId,atAdInfo,null);
                                if(bannerView.getDlistener()!=null){
                                    bannerView.getDlistener().onDownloadFinish(getData(atAdInfo),totalBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                                saveAction(activity,"onInstalled",channelBannerId,atAdInfo,null);
                                if(bannerView.getDlistener()!=null){
                                    bannerView.getDlistener().onInstalled(getData(atAdInfo),fileName,appName);
                                }
                            }
                        });
                        // When takeBackAd is true no TopOn request is made. The new view is never
                        // attached or loaded, and the listener receives the forbid error instead.
                        if (!takeBackAd) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Clearing the wrapper first keeps repeated loads from stacking
                            // several TopOn views. The new view fills the wrapper in both
                            // directions.
                            bannerView.removeAllViews();
                            bannerView.addView(atBannerView, params);
                            atBannerView.loadAd();
                        } else if (bannerView.getListener() != null) {
                            // Code 221 means the channel forbade the ad.
                            bannerView.getListener().onBannerFailed(new CfAdError(CfAdError.forbid, CfAdError.forbidMsg));
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        if (bannerView.getListener() != null) {
                            bannerView.getListener().onBannerFailed(new CfAdError(CfAdError.gotChannelIdFail, reason));
                        }
                    }
                });

            }

            // Returns false until a load's onGot has built a view, and after that reports the
            // readiness of the latest view only.
            @Override
            public boolean isAdReady() {
                if(atBannerView==null){
                    return false;
                }
                return atBannerView.checkAdStatus().isReady();
            }

            // Destroys only the banner in the shared field, that is the one from the latest load.
            // Before any load it does nothing.
            @Override
            public void destroy() {
                if (atBannerView != null) {
                    atBannerView.destroy();
                }
            }

            // Takes effect only after onGot has built a view. The id given here goes to TopOn
            // directly and is not resolved through requestChannelPid.
            @Override
            public void setPlacementId(String placementId) {
                if (atBannerView != null) {
                    atBannerView.setPlacementId(placementId);
                }
            }
        });
        return bannerView;
    }

    /**
     * Returns a CfInterstitial at once, and its adapter resolves the channel id when load runs.
     * The TopOn interstitial is bound to the activity given here, while the request uses the
     * context passed to load. show only works after that load has built the interstitial.
     */
    @Override
    public CfInterstitial gotInterstitial(final Activity activity, final String interstitialPlacementId) {
        final CfInterstitial cfInterstitial = new CfInterstitial(activity, interstitialPlacementId);
        cfInterstitial.setAdapter(new InterstitialAdapter() {
            @Override
            public void setAdapter(InterstitialAdapter adapter) {

            }

            @Override
            public void load(final Context context) {
                cfAdSdk.requestChannelPid(context, interstitialPlacementId, new CfAdSdk.gotPidCallback() {
                    @Override
                    public void onGot(boolean takeBackAd, String channelInterstitialId) {
                        // Built before the takeBackAd check, so the shared field is replaced even
                        // when the channel forbids the ad. In that case isAdReady then asks an
                        // interstitial that was never loaded.
                        atInterstitial = new ATInterstitial(activity, channelInterstitialId);
                        if (cfInterstitial.getLocalExtra() != null) {
                            atInterstitial.setLocalExtra(cfInterstitial.getLocalExtra());
                        }
                        // As with banners, each event is recorded and then forwarded to the
                        // listener fetched at call time. Video start, end and error events are
                        // recorded under their own method names.
                        atInterstitial.setAdListener(new ATInterstitialExListener() {
                            @Override
                            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                                saveAction(activity,"onDeeplinkCallback",channelInterstitialId,atAdInfo,null);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onDeeplinkCallback(getData(atAdInfo), isSuccess);
                                }
                            }

                            @Override
                            public void onInterstitialAdLoaded() {
                                saveAction(activity,"onInterstitialAdLoaded",channelInterstitialId,null,null);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdLoaded();
                                }
                            }

                            @Override
                            public void onInterstitialAdLoadFail(AdError adError) {
                                saveAction(activity,"onInterstitialAdLoadFail",channelInterstitialId,null,adError);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdLoadFail(getError(adError));
                                }
                            }

                            @Override
                            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                            }

                            @Override
                            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                                saveAction(activity,"onInterstitialAdClicked",channelInterstitialId,atAdInfo,null);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdClicked(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                saveAction(activity,"onInterstitialAdShow",channelInterstitialId,atAdInfo,null);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdShow(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                saveAction(activity,"onInterstitialAdClose",channelInterstitialId,atAdInfo,null);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdClose(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                                saveAction(activity,"onInterstitialAdVideoStart",channelInterstitialId,atAdInfo,null);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdVideoStart(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                                saveAction(activity,"onInterstitialAdVideoEnd",channelInterstitialId,atAdInfo,null);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdVideoEnd(getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onInterstitialAdVideoError(AdError adError) {
                                saveAction(activity,"onInterstitialAdVideoError",channelInterstitialId,null,adError);
                                if (cfInterstitial.getListener() != null) {
                                    cfInterstitial.getListener().onInterstitialAdVideoError(getError(adError));
                                }
                            }
                        });
                        atInterstitial.setAdDownloadListener(new ATAppDownloadListener() {
                            @Override
                            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadStart",channelInterstitialId,atAdInfo,null);
                                if(cfInterstitial.getDlistener()!=null){
                                    cfInterstitial.getDlistener().onDownloadStart(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadUpdate",channelInterstitialId,atAdInfo,null);
                                if(cfInterstitial.getDlistener()!=null){
                                    cfInterstitial.getDlistener().onDownloadUpdate(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadPause",channelInterstitialId,atAdInfo,null);
                                if(cfInterstitial.getDlistener()!=null){
                                    cfInterstitial.getDlistener().onDownloadPause(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadFail",channelInterstitialId,atAdInfo,null);
                                if(cfInterstitial.getDlistener()!=null){
                                    cfInterstitial.getDlistener().onDownloadFail(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadFinish",channelInterstitialId,atAdInfo,null);
                                if(cfInterstitial.getDlistener()!=null){
                                    cfInterstitial.getDlistener().onDownloadFinish(getData(atAdInfo),totalBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                                saveAction(activity,"onInstalled",channelInterstitialId,atAdInfo,null);
                                if(cfInterstitial.getDlistener()!=null){
                                    cfInterstitial.getDlistener().onInstalled(getData(atAdInfo),fileName,appName);
                                }
                            }
                        });

                        // The request uses the context handed to load, and the forbid path reports
                        // through onInterstitialAdLoadFail so callers handle it like any load
                        // failure.
                        if (!takeBackAd) {
                            atInterstitial.load(context);
                        } else if (cfInterstitial.getListener() != null) {
                            cfInterstitial.getListener().onInterstitialAdLoadFail(new CfAdError(CfAdError.forbid, CfAdError.forbidMsg));
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        if (cfInterstitial.getListener() != null) {
                            cfInterstitial.getListener().onInterstitialAdLoadFail(new CfAdError(CfAdError.gotChannelIdFail, reason));
                        }
                    }
                });
            }

            // Reads the shared interstitial, so it answers for the latest load of any interstitial
            // wrapper from this instance. It returns false before the first successful lookup.
            @Override
            public boolean isAdReady() {
                if (atInterstitial != null) {
                    return atInterstitial.isAdReady();
                }
                return false;
            }

            // Does nothing when no interstitial has been built yet. Otherwise it shows the latest
            // one in the given activity.
            @Override
            public void show(Activity activity) {
                if (atInterstitial != null) {
                    atInterstitial.show(activity);
                }
            }
        });
        return cfInterstitial;
    }

    /**
     * Loading and showing are split. load resolves the channel id and requests the ad, and
     * showNativeAd later builds the views, attaches the event listeners and renders through the
     * caller's renderer. The load callbacks are forwarded without saveAction, while the show-time
     * events are recorded.
     */
    @Override
    public CfNative gotNative(final Context context, final String nativePlacementId) {
        final CfNative mNativeAd = new CfNative(context, nativePlacementId);
        mNativeAd.setAdapter(new NativeAdapter() {
            @Override
            public void setAdapter(NativeAdapter adapter) {

            }

            @Override
            public void load(final Context context) {
                cfAdSdk.requestChannelPid(context, nativePlacementId, new CfAdSdk.gotPidCallback() {
                    @Override
                    public void onGot(boolean takeBackAd, String channelNativeId) {
                        // The loader's network listener only forwards load success and failure. No
                        // record is written for them, unlike the load callbacks of the other
                        // formats.
                        atNative = new ATNative(context, channelNativeId, new ATNativeNetworkListener() {
                            @Override
                            public void onNativeAdLoaded() {
                                if (mNativeAd.getListener() != null) {
                                    mNativeAd.getListener().onNativeAdLoaded();
                                }
                            }

                            @Override
                            public void onNativeAdLoadFail(AdError adError) {
                                if (mNativeAd.getListener() != null) {
                                    mNativeAd.getListener().onNativeAdLoadFail(getError(adError));
                                }
                            }
                        });
                        // Stores the resolved TopOn id in the wrapper's local extras so
                        // showNativeAd can label its records with it. The same map is then passed
                        // to TopOn as local extras, so that key goes to TopOn as well.
                        mNativeAd.getLocalExtra().put("channelNativeTopOnPlacementID", channelNativeId);
                        if (mNativeAd.getLocalExtra() != null) {
                            atNative.setLocalExtra(mNativeAd.getLocalExtra());
                        }
                        // When takeBackAd is true the loader is still stored but never asked for
                        // an ad, and the listener receives the forbid error.
                        if (!takeBackAd) {
                            atNative.makeAdRequest();
                        } else if (mNativeAd.getListener() != null) {
                            mNativeAd.getListener().onNativeAdLoadFail(new CfAdError(CfAdError.forbid, CfAdError.forbidMsg));
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        if (mNativeAd.getListener() != null) {
                            mNativeAd.getListener().onNativeAdLoadFail(new CfAdError(CfAdError.gotChannelIdFail, reason));
                        }
                    }
                });
            }

            // Needs a completed load. It takes the ad from atNative, and when getNativeAd gives
            // null nothing is added, rendered or reported. Any throwable is caught and reported
            // through onNativeAdLoadFail with code "-1" and the throwable's text. That includes
            // the NullPointerException thrown when atNative was never built.
            @Override
            public void showNativeAd(ViewGroup container, int width, int height) {

                try {
                    String channelNativeId = (String) mNativeAd.getLocalExtra().get("channelNativeTopOnPlacementID");
                    NativeAd nativeAd = atNative.getNativeAd();
                    // Event, dislike and renderer callbacks pass this library view instead of
                    // TopOn's ATNativeAdView. Listeners therefore only deal with library types.
                    final CfNativeAdView cfNativeAdView=new CfNativeAdView(context);
                    ATNativeAdView topOnAdView = new ATNativeAdView(context);
                    if (nativeAd != null) {

                        // Every native event is recorded under the TopOn id stored at load time.
                        // Video progress writes one record per progress callback.
                        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                            @Override
                            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                                saveAction(context,"onDeeplinkCallback",channelNativeId,atAdInfo,null);
                                if (mNativeAd.getEventListener() != null) {
                                    mNativeAd.getEventListener().onDeeplinkCallback(cfNativeAdView, getData(atAdInfo), isSuccess);
                                }
                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                                saveAction(context,"onAdVideoStart",channelNativeId,null,null);
                                if (mNativeAd.getEventListener() != null) {
                                    mNativeAd.getEventListener().onAdVideoStart(cfNativeAdView);
                                }
                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                                saveAction(context,"onAdVideoEnd",channelNativeId,null,null);
                                if (mNativeAd.getEventListener() != null) {
                                    mNativeAd.getEventListener().onAdVideoEnd(cfNativeAdView);
                                }

                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                                saveAction(context,"onAdVideoProgress",channelNativeId,null,null);
                                if (mNativeAd.getEventListener() != null) {
                                    mNativeAd.getEventListener().onAdVideoProgress(cfNativeAdView, progress);
                                }
                            }

                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                saveAction(context,"onAdImpressed",channelNativeId,atAdInfo,null);
                                if (mNativeAd.getEventListener() != null) {
                                    mNativeAd.getEventListener().onAdImpressed(cfNativeAdView, getData(atAdInfo));
                                }
                            }

                            @Override
                            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                saveAction(context,"onAdClicked",channelNativeId,atAdInfo,null);
                                if (mNativeAd.getEventListener() != null) {
                                    mNativeAd.getEventListener().onAdClicked(cfNativeAdView, getData(atAdInfo));
                                }

                            }
                        });
                        // The close-button event is forwarded without a record, so dislike actions
                        // do not reach cfAdSdk.recordAction.
                        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
                                if (mNativeAd.getDislikeCallbackListener() != null) {
                                    mNativeAd.getDislikeCallbackListener().onAdCloseButtonClick(cfNativeAdView, getData(entity));
                                }
                            }
                        });
                        cfNativeAdView.removeAllViews();
                        topOnAdView.removeAllViews();
                        // The same width and height params are used for both nesting steps. A
                        // 600×300 request makes the TopOn view 600×300 inside the wrapper, and the
                        // wrapper 600×300 inside the container.
                        FrameLayout.LayoutParams fl=new FrameLayout.LayoutParams(width,height);
                        // Both views are created in this call and have no parent yet, so both adds
                        // run and each showNativeAd call puts another wrapper into container.
                        if (topOnAdView.getParent() == null) {
                            cfNativeAdView.addView(topOnAdView,fl);
                        }
                        if (cfNativeAdView.getParent() == null) {
                            container.addView(cfNativeAdView, fl);
                        }
                        // createView returns the caller's view, or null when no renderer is set.
                        // renderAdView first stores the caller's close view in TopOn's extra info
                        // and then converts the ad. The CfCustomNativeAd given to the caller
                        // therefore carries that close view.
                        nativeAd.renderAdView(topOnAdView, new ATNativeAdRenderer<CustomNativeAd>() {
                            @Override
                            public View createView(Context context, int type) {

                                if (mNativeAd.getNativeAdRenderer() != null) {
                                    return mNativeAd.getNativeAdRenderer().createView(context, type);
                                } else {
                                    return null;
                                }
                            }

                            @Override
                            public void renderAdView(View adView, CustomNativeAd entity) {
                                if (mNativeAd.getNativeAdRenderer() != null) {
                                    entity.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder().setCloseView(mNativeAd.getNativeAdRenderer().getCloseView()).build());
                                    mNativeAd.getNativeAdRenderer().renderAdView(adView, getCustomNativeAd(entity));
                                }
                            }
                        });


                        // The caller's click views are registered only when both the renderer and
                        // its click view list are present. Otherwise TopOn's two-argument prepare
                        // is used.
                        if (mNativeAd.getNativeAdRenderer() != null && mNativeAd.getNativeAdRenderer().getClickViews() != null) {
                            nativeAd.prepare(topOnAdView, mNativeAd.getNativeAdRenderer().getClickViews(), null);
                        } else {
                            nativeAd.prepare(topOnAdView, null);
                        }
                    }
                } catch (Throwable t) {
                    if (mNativeAd.getListener() != null) {
                        mNativeAd.getListener().onNativeAdLoadFail(new CfAdError("-1", String.valueOf(t)));
                    }
                }
            }


            // Also guards against a null status object, so it returns false both before any load
            // and when TopOn reports no status.
            @Override
            public boolean isAdReady() {
                if (atNative != null && atNative.checkAdStatus() != null) {
                    return atNative.checkAdStatus().isReady();
                }
                return false;
            }
        });
        return mNativeAd;
    }

    /**
     * The adapter's load generates a trade number for each allowed request and sends it to TopOn
     * with the user id. It keeps that number in orders once TopOn loads the ad. show first
     * registers the order through cfAdSdk.showRewardVideo together with the caller's order data
     * and role info. Only when that succeeds does it play the TopOn ad.
     */
    @Override
    public CfRewardVideoAd gotRewardVideoAd(final Activity activity, final String rewardPlacementId, String cpAdOrderId, String cpExtraData) {
        final CfRewardVideoAd rewardVideoAd = new CfRewardVideoAd(activity, rewardPlacementId, cpAdOrderId, cpExtraData);
        rewardVideoAd.setAdapter(new RewardVideoAdapter() {
            @Override
            public void setAdapter(RewardVideoAdapter adapter) {

            }

            @Override
            public void load(final Context context) {
                cfAdSdk.requestChannelPid(context, rewardPlacementId, new CfAdSdk.gotPidCallback() {
                    @Override
                    public void onGot(boolean takeBackAd, String channelRewardId) {
                        if (!takeBackAd) {
                            // Built from the resolved TopOn id, so the pid slices in the trade
                            // number come from the TopOn placement id, not the caller's. A
                            // forbidden request creates no number.
                            String orderId = getTradeNo(channelRewardId);

                            Log.v("adlog", "sdfj:" + orderId + ":adfj");
                            atRewardVideoAd = new ATRewardVideoAd(activity, channelRewardId);
                            HashMap<String,Object> map=new HashMap<>();
                            // user_id comes from cfAdSdk and user_custom_data carries the trade
                            // number, so both travel with this TopOn request.
                            map.put("user_id",cfAdSdk.getUserId());
                            map.put("user_custom_data",orderId);
                            // putAll runs after the two puts, so caller extras with the same keys
                            // override them. getLocalExtra is never null (empty when the caller
                            // set none), so the merged map is always set on the ad.
                            if (rewardVideoAd.getLocalExtra() != null) {
                                map.putAll(rewardVideoAd.getLocalExtra());
                                atRewardVideoAd.setLocalExtra(map);
                            }
                            atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    // The order number is published only here, after TopOn has
                                    // loaded. Until this runs, isAdReady stays false for a first
                                    // load, and show sends the previous number, or null when no
                                    // earlier load finished.
                                    orders.put(rewardPlacementId, orderId);
                                    saveAction(activity,"onRewardedVideoAdLoaded",channelRewardId,null,null);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onRewardedVideoAdLoaded();
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdFailed(AdError adError) {
                                    saveAction(activity,"onRewardedVideoAdFailed",channelRewardId,null,adError);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onRewardedVideoAdFailed(getError(adError));
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                                    saveAction(activity,"onRewardedVideoAdPlayStart",channelRewardId,atAdInfo,null);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onRewardedVideoAdPlayStart(getData(atAdInfo));
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                                    saveAction(activity,"onRewardedVideoAdPlayEnd",channelRewardId,atAdInfo,null);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onRewardedVideoAdPlayEnd(getData(atAdInfo));
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                                    saveAction(activity,"onRewardedVideoAdPlayFailed",channelRewardId,atAdInfo,adError);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onRewardedVideoAdPlayFailed(getError(adError), getData(atAdInfo));
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                                    saveAction(activity,"onRewardedVideoAdClosed",channelRewardId,atAdInfo,null);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onRewardedVideoAdClosed(getData(atAdInfo));
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                                    saveAction(activity,"onRewardedVideoAdPlayClicked",channelRewardId,atAdInfo,null);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onRewardedVideoAdPlayClicked(getData(atAdInfo));
                                    }
                                }

                                @Override
                                public void onReward(ATAdInfo atAdInfo) {
                                    saveAction(activity,"onReward",channelRewardId,atAdInfo,null);
                                    if (rewardVideoAd.getListener() != null) {
                                        rewardVideoAd.getListener().onReward(getData(atAdInfo));
                                    }
                                }


                            });
                            atRewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
                                @Override
                                public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                    saveAction(activity,"onDownloadStart",channelRewardId,atAdInfo,null);
                                    if(rewardVideoAd.getDlistener()!=null){
                                        rewardVideoAd.getDlistener().onDownloadStart(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                    }
                                }

                                @Override
                                public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                    saveAction(activity,"onDownloadUpdate",channelRewardId,atAdInfo,null);
                                    if(rewardVideoAd.getDlistener()!=null){
                                        rewardVideoAd.getDlistener().onDownloadUpdate(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                    }
                                }

                                @Override
                                public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                    saveAction(activity,"onDownloadPause",channelRewardId,atAdInfo,null);
                                    if(rewardVideoAd.getDlistener()!=null){
                                        rewardVideoAd.getDlistener().onDownloadPause(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                    }
                                }

                                @Override
                                public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                    saveAction(activity,"onDownloadFail",channelRewardId,atAdInfo,null);
                                    if(rewardVideoAd.getDlistener()!=null){
                                        rewardVideoAd.getDlistener().onDownloadFail(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                    }
                                }

                                @Override
                                public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                                    saveAction(activity,"onDownloadFinish",channelRewardId,atAdInfo,null);
                                    if(rewardVideoAd.getDlistener()!=null){
                                        rewardVideoAd.getDlistener().onDownloadFinish(getData(atAdInfo),totalBytes,fileName,appName);
                                    }
                                }

                                @Override
                                public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                                    saveAction(activity,"onInstalled",channelRewardId,atAdInfo,null);
                                    if(rewardVideoAd.getDlistener()!=null){
                                        rewardVideoAd.getDlistener().onInstalled(getData(atAdInfo),fileName,appName);
                                    }
                                }

                            });
                            // The rewarded ad is built, configured and loaded only on the allowed
                            // path. On the forbidden path the shared field keeps the ad from any
                            // earlier load.
                            atRewardVideoAd.load(context);
                        } else if (rewardVideoAd.getListener() != null) {

                            rewardVideoAd.getListener().onRewardedVideoAdFailed(new CfAdError(CfAdError.forbid, CfAdError.forbidMsg));
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        if (rewardVideoAd.getListener() != null) {
                            rewardVideoAd.getListener().onRewardedVideoAdFailed(new CfAdError(CfAdError.gotChannelIdFail, reason));
                        }
                    }
                });

            }

            @Override
            public boolean isAdReady() {
                // Both conditions must hold: a non-empty order number for this caller placement
                // id, and TopOn readiness of the shared rewarded ad.
                if (!TextUtils.isEmpty(orders.get(rewardPlacementId))) {
                    if(atRewardVideoAd!=null){
                        return atRewardVideoAd.isAdReady();
                    }
                }
                return false;
            }

            @Override
            public void show(Activity activity) {
                // When no role info is set, the server, role, name and level values are sent as
                // empty strings.
                CfRoleInfo cfRoleInfo = cfAdSdk.getRoleInfo();
                String serverId = "";
                String roleId = "";
                String roleName = "";
                String level = "";
                if (cfRoleInfo != null) {
                    roleId = cfRoleInfo.roleId;
                    roleName = cfRoleInfo.roleName;
                    serverId = cfRoleInfo.serverId;
                    level = cfRoleInfo.level;
                }
                // Null when no load for this placement has reached onRewardedVideoAdLoaded. The
                // value is sent to showRewardVideo as is.
                String orderId = orders.get(rewardPlacementId);
                // TopOn playback starts only inside onSucceed. When the order step fails, the ad
                // is not shown and the reward listener receives orderIdFail with the message.
                cfAdSdk.showRewardVideo(activity, rewardVideoAd.getCpAdOrderId(), "", "", "", "", rewardVideoAd.getCpExtraData(),
                        serverId, roleId, roleName, level,
                        rewardPlacementId, orderId, new CfNormalListener() {
                            @Override
                            public void onSucceed(Object res) {
                                if (atRewardVideoAd != null) {
                                    // Plays whatever rewarded ad the shared field holds when the
                                    // order step succeeds, in the activity passed to show.
                                    atRewardVideoAd.show(activity);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                if (rewardVideoAd.getListener() != null) {
                                    rewardVideoAd.getListener().onRewardedVideoAdFailed(new CfAdError(CfAdError.orderIdFail, msg));
                                }
                            }
                        });


            }
        });
        return rewardVideoAd;
    }

    /**
     * Creates the splash wrapper and stores it in the ad field. The adapter's load builds an
     * ATSplashAd driven by an MSplash listener and a download listener. Load results and splash
     * events go to the listener passed here, not to one looked up from the wrapper.
     */
    @Override
    public CfSplashAd gotSplashAd(final Activity activity, final String splashPlacementId, final CfSplashAdListener listener, final int timeout) {
        final CfSplashAd ad = new CfSplashAd(activity, splashPlacementId, listener);
        this.ad = ad;
        ad.setAdapter(new SplashAdapter() {
            @Override
            public void setAdapter(SplashAdapter adapter) {

            }

            @Override
            public void load(final Context context) {
                cfAdSdk.requestChannelPid(context, splashPlacementId, new CfAdSdk.gotPidCallback() {
                    @Override
                    public void onGot(boolean takeBackAd, String channelId) {
                        // A new MSplash for each load is bound to this wrapper and to the resolved
                        // TopOn id. Its records and its onAdLoaded therefore refer to this load
                        // even if another splash is created later.
                        MSplash m = new MSplash(activity,channelId,listener,ad);
                        // A positive timeout goes to the constructor that takes a fetch timeout,
                        // with null passed as the third argument. Zero or a negative value uses
                        // the three-argument constructor and TopOn's own timing.
                        if (timeout > 0) {
                            atSplashAd = new ATSplashAd(activity, channelId, null, m, timeout);
                        } else {
                            atSplashAd = new ATSplashAd(activity, channelId, m);
                        }
                        if (ad.getLocalExtra() != null) {
                            atSplashAd.setLocalExtra(ad.getLocalExtra());
                        }
                        atSplashAd.setAdDownloadListener(new ATAppDownloadListener() {
                            @Override
                            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadStart",channelId,atAdInfo,null);
                                if(ad.getDlistener()!=null){
                                    ad.getDlistener().onDownloadStart(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadUpdate",channelId,atAdInfo,null);
                                if(ad.getDlistener()!=null){
                                    ad.getDlistener().onDownloadUpdate(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadPause",channelId,atAdInfo,null);
                                if(ad.getDlistener()!=null){
                                    ad.getDlistener().onDownloadPause(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadFail",channelId,atAdInfo,null);
                                if(ad.getDlistener()!=null){
                                    ad.getDlistener().onDownloadFail(getData(atAdInfo),totalBytes,currBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                                saveAction(activity,"onDownloadFinish",channelId,atAdInfo,null);
                                if(ad.getDlistener()!=null){
                                    ad.getDlistener().onDownloadFinish(getData(atAdInfo),totalBytes,fileName,appName);
                                }
                            }

                            @Override
                            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                                saveAction(activity,"onInstalled",channelId,atAdInfo,null);
                                if(ad.getDlistener()!=null){
                                    ad.getDlistener().onInstalled(getData(atAdInfo),fileName,appName);
                                }
                            }
                        });
                        // A forbidden splash is reported as onNoAdError with the forbid code, and
                        // no TopOn request is made.
                        if (!takeBackAd) {
                            atSplashAd.loadAd();
                        } else {
                            if (listener != null) {
                                listener.onNoAdError(new CfAdError(CfAdError.forbid, CfAdError.forbidMsg));
                            }
                        }
                    }

                    // Unlike the other formats, this path reports the fixed gotChannelIdFailMsg
                    // text and drops the reason.
                    @Override
                    public void onFail(String reason) {
                        if (listener != null) {
                            listener.onNoAdError(new CfAdError(CfAdError.gotChannelIdFail, CfAdError.gotChannelIdFailMsg));
                        }
                    }
                });
            }

            // Answers for the shared splash field, so it reflects the latest splash load of this
            // instance, and returns false before any load.
            @Override
            public boolean isAdReady() {
                if (atSplashAd != null) {
                    return atSplashAd.isAdReady();
                }
                return false;
            }

            // Shows the latest splash in the given container, and does nothing before a load has
            // built one.
            @Override
            public void show(Activity activity, ViewGroup container) {
                if (atSplashAd != null) {
                    atSplashAd.show(activity, container);
                }
            }
        });

        return ad;
    }

    /**
     * Copies each display field of the TopOn native ad into a CfCustomNativeAd. Extra info is
     * copied only when TopOn has some: view ids, close view and view lists map one to one, with
     * the parent view id going to setParentId. When extra info is null, the result keeps whatever
     * default CfCustomNativeAd has.
     */
    @Override
    public CfCustomNativeAd getCustomNativeAd(CustomNativeAd customNativeAd) {
        CfCustomNativeAd ret=new CfCustomNativeAd();
        com.anythink.nativead.unitgroup.api.CustomNativeAd.ExtraInfo extraInfo=customNativeAd.getExtraInfo();
        if(extraInfo!=null){
            ret.setExtraInfo(new CfCustomNativeAd.ExtraInfo.Builder()
                    .setAdLogoViewId(extraInfo.getAdLogoViewId())
                    .setCalltoActionViewId(extraInfo.getCalltoActionViewId())
                    .setCloseView(extraInfo.getCloseView())
                    .setCreativeViewList(extraInfo.getCreativeViews())
                    .setCustomViewList(extraInfo.getCustomViews())
                    .setDescriptionViewId(extraInfo.getDescriptionViewId())
                    .setIconViewId(extraInfo.getIconViewId())
                    .setMainImageViewId(extraInfo.getMainImageViewId())
                    .setParentId(extraInfo.getParentViewId())
                    .setSourceViewId(extraInfo.getSourceViewId())
                    .setTitleViewId(extraInfo.getTitleViewId())
                    .build());
        }
        ret.setAdLogoView(customNativeAd.getAdLogoView());
        ret.setAdChoiceIconUrl(customNativeAd.getAdChoiceIconUrl());
        ret.setAdFrom(customNativeAd.getAdFrom());
        ret.setCallToActionText(customNativeAd.getCallToActionText());
        ret.setDescriptionText(customNativeAd.getDescriptionText());
        ret.setIconImageUrl(customNativeAd.getIconImageUrl());
        ret.setImageUrlList(customNativeAd.getImageUrlList());
        ret.setMainImageUrl(customNativeAd.getMainImageUrl());
        ret.setNativeInteractionType(customNativeAd.getNativeAdInteractionType());
        ret.setNetworkInfoMap(customNativeAd.getNetworkInfoMap());
        ret.setStarRating(customNativeAd.getStarRating());
        ret.setTitle(customNativeAd.getTitle());
        ret.setVideoUrl(customNativeAd.getVideoUrl());
        return ret;
    }
    /**
     * Listener for one splash load. It records each splash event under the TopOn id it was built
     * with and forwards converted data to the caller's splash listener. It is an inner class so it
     * can use saveAction, getData and getError of the enclosing instance.
     */
    class MSplash implements ATSplashAdListener {
        private CfSplashAdListener listener;
        private Activity activity;
        private String placementId;
        private CfSplashAd splashAd;

        public MSplash(Activity activity,String placementId,CfSplashAdListener listener,CfSplashAd splashAd) {
            this.listener = listener;
            this.splashAd = splashAd;
            this.activity = activity;
            this.placementId = placementId;
        }

        /**
         * The isTimeout flag is not used. The caller receives the wrapper this listener was built
         * for.
         */
        @Override
        public void onAdLoaded(boolean isTimeout) {
            saveAction(activity,"onAdLoaded",placementId,null,null);
            if (listener != null) {
                listener.onAdLoaded(splashAd);
            }
        }


        @Override
        public void onAdLoadTimeout() {
            // The fetch timed out: the caller is told that no splash ad came.
            if (listener != null) {
                listener.onNoAdError(new CfAdError("224", "timeout"));
            }
        }

        /**
         * Recorded with the TopOn error, then reported to the caller as a converted CfAdError.
         */
        @Override
        public void onNoAdError(AdError adError) {
            saveAction(activity,"onNoAdError",placementId,null,adError);
            if (listener != null) {
                listener.onNoAdError(getError(adError));
            }

        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            saveAction(activity,"onAdShow",placementId,atAdInfo,null);
            if (listener != null) {
                listener.onAdShow(getData(atAdInfo));
            }
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            saveAction(activity,"onAdClick",placementId,atAdInfo,null);
            if (listener != null) {
                listener.onAdClick(getData(atAdInfo));
            }
        }

        /**
         * Dismissal is not recorded. The caller gets a CfSplashEyeAd that wraps TopOn's eye ad.
         * When TopOn passes no eye ad, destroy, onFinished and show do nothing and
         * getSuggestedSize returns an empty array.
         */
        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, final IATSplashEyeAd splashEyeAd) {
            if (listener != null) {
                listener.onAdDismiss(getData(atAdInfo), new CfSplashEyeAd() {
                    @Override
                    public void destroy() {
                        if (splashEyeAd == null) return;
                        splashEyeAd.destroy();
                    }

                    @Override
                    public int[] getSuggestedSize(Context context) {
                        if (splashEyeAd == null) return new int[0];
                        return  splashEyeAd.getSuggestedSize(context);
                    }

                    @Override
                    public void onFinished() {
                        if(splashEyeAd==null)return;
                        splashEyeAd.onFinished();
                    }

                    // Turns TopOn's eye-ad callbacks into the caller's CfSplashEyeAdListener,
                    // forwarding the animation start view and the dismiss flag with its error text
                    // unchanged.
                    @Override
                    public void show(Context context, Rect rect, final CfSplashEyeAdListener listener) {
                        if(splashEyeAd==null)return;
                        splashEyeAd.show(context, rect, new ATSplashEyeAdListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            listener.onAnimationStart(view);
                            }
                            @Override
                            public void onAdDismiss(boolean isUpSplashEye, String err) {
                                listener.onAdDismiss(isUpSplashEye,err);
                            }
                        });
                    }
                });
            }
        }
    }

}
