/*
 * Contract shared by the CfAd facade and its channel, covering SDK and channel setup, game login
 * and role data, Activity lifecycle hooks, login, cash-out and its paged list, and creation of
 * banner, interstitial, native, reward video and splash ads.
 */
package com.cf.cfadsdk.common;

import android.app.Activity;
import android.content.Context;

import com.cf.cfadsdk.bean.CfInterstitial;
import com.cf.cfadsdk.bean.CfNative;
import com.cf.cfadsdk.bean.CfRewardVideoAd;
import com.cf.cfadsdk.bean.CfSplashAd;
import com.cf.cfadsdk.callback.CfLoginListener;
import com.cf.cfadsdk.callback.CfNormalListener;
import com.cf.cfadsdk.callback.CfSplashAdListener;
import com.cf.cfadsdk.view.CfBannerView;

import java.util.List;

public interface CommonInterface {

    /**
     * The outcome arrives through normalListener; in CfAd a non-null adids replaces the configured
     * position ids.
     */
    public void init(Context context, String appId, String appKey, List<String> adids,CfNormalListener normalListener);
    /**
     * Setup with every credential passed in and no callback; adIdList and realIdList pair by
     * index, each position id with the real id at the same position.
     */
    public void initOuter(Context context,String cfAdAppId,String cfAdAppKey,String topOnAppId,String topOnAppKey,
                          List<String> adIdList,List<String> realIdList,String oaid);

    public  void loginOuter(final String gameId,String extendId,String userId,String userName);
    public void setRoleInfo( String serverId, String roleId, String roleName, String level);
    public void  onCreate(Activity act);
    public void onPause(Activity activity);

    public void onDestory(Activity activity);

    public void login(Activity activity,CfLoginListener listener);
    public void cashOut(Activity activity,  String gameId, String extendId, CfNormalListener listener);

    /**
     * pageIndex and pageSize select one page of the cash-out list; isClean is passed through as
     * given.
     */
    public void cashOutList(Activity activity, boolean isClean,int pageIndex,int pageSize,CfNormalListener listener);

    public CfBannerView gotBannerView(Activity activity, String adid);

    public CfInterstitial gotInterstitial(Activity activity, String adid);

    public CfNative gotNative(Context context, String adid);

    public CfRewardVideoAd gotRewardVideoAd(Activity activity, String placementId, String cpAdOrderId, String cpExtraData);

    public CfSplashAd gotSplashAd(Activity activity, String adid, CfSplashAdListener cfSplashAdListener, int timeout);
}
