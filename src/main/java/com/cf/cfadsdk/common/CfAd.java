/*
 * Singleton front for the ad SDK: account, lifecycle, login, cash-out and role calls go straight
 * to one CfAdSdk, while banner, interstitial, native, reward video and splash ads come from a
 * channel object whose constructor receives that same CfAdSdk. Initialization comes first: init
 * sets up CfAdSdk, then uses its reply to store a position-id to real-id mapping and initialize
 * the channel, and initOuter does the same with credentials and ids supplied by the caller. Each
 * ad getter records the current Activity in CfAdSdk before delegating.
 */
package com.cf.cfadsdk.common;

import android.app.Activity;
import android.content.Context;

import com.cf.cfadsdk.bean.CfInterstitial;
import com.cf.cfadsdk.bean.CfNative;
import com.cf.cfadsdk.bean.CfRewardVideoAd;
import com.cf.cfadsdk.bean.CfRoleInfo;
import com.cf.cfadsdk.bean.CfSplashAd;
import com.cf.cfadsdk.callback.CfLoginListener;
import com.cf.cfadsdk.callback.CfNormalListener;
import com.cf.cfadsdk.callback.CfSplashAdListener;
import com.cf.cfadsdk.channel.TopOnSdk;
import com.cf.cfadsdk.control.CfAdSdk;
import com.cf.cfadsdk.remote.bean.InitDao;
import com.cf.cfadsdk.utils.SjLog;
import com.cf.cfadsdk.view.CfBannerView;

import java.util.List;

public class CfAd implements CommonInterface {


    /**
     * The same instance is handed to the channel's constructor on the next line.
     */
    CfAdSdk cfAdSdk = new CfAdSdk();
    CommonInterface channel = new TopOnSdk(cfAdSdk);
    /**
     * Holder class: ad is created only when getInstance first touches Instance, and class
     * initialization guarantees that happens once.
     */
    static class Instance{
        public  static CfAd ad= new CfAd();
    }

    public static CfAd getInstance(){

        return Instance.ad;
    }
    public CfAdSdk getCfAdSdk(){
        return cfAdSdk;
    }
    @Override
    public void init(final Context context, final String appId, final String appKey, final List<String> adidList, final CfNormalListener listener) {
        // Step one initializes CfAdSdk with the caller's app id and key; the channel is set up
        // only inside the success callback, and the result object passed there is not used.
        cfAdSdk.init(context, appId, appKey, new CfNormalListener() {
            @Override
            public void onSucceed(Object result) {

                if (channel != null) {

                    // The init reply, which carries the channel's app id, key and real ad ids.
                    InitDao dao = cfAdSdk.getInitDao();

                    if (dao != null) {

                        if (dao.topOnData != null) {
                            final String topOnAppId=dao.topOnData.toponAppId;
                            String topOnAppKey = dao.topOnData.toponKey;


                            final List<String> realIdList = dao.topOnData.ids;
                            // Position ids come from the ad config unless the caller passed
                            // adidList, which takes precedence even when the config has ids.
                            List<String> adids=null;
                            if (cfAdSdk.getAdConfig()!=null){
                                adids=cfAdSdk.getAdConfig().adids;
                            }
                            if (adidList != null) {
                                adids = adidList;
                            }
                            // map each position id to the real id at the same index
                            if (realIdList != null&&adids!=null) {
                                // Ids pair by index, so the mapping is stored only when both lists
                                // have the same length; e.g. adids [a, b] with real ids [x, y]
                                // stores a->x and b->y, while lengths 2 and 3 store nothing and
                                // the channel is still initialized.
                                if (realIdList.size() == adids.size()){

                                    for (int i=0;i< realIdList.size();i++){
                                        String positionId = adids.get(i);
                                        String realId = realIdList.get(i);
                                        cfAdSdk.putRealAdId(positionId,realId);
                                        SjLog.v(positionId + ":" + realId + "\n");

                                    }

                                }
                            }

                            // The caller's listener is passed on, so the final success is reported
                            // by the channel rather than here; the id list is null because the
                            // mapping is already stored.
                            channel.init(context, topOnAppId, topOnAppKey, null, listener);

                        } else if (listener != null) {
                            // code=--3: the init reply has no channel data, so no channel is set up.
                            listener.onFail("初始化失败,code=--3");
                        }

                    } else {
                        // code=--1: CfAdSdk reported success but returned no init data.
                        if (listener == null) {
                            return;
                        }
                        listener.onFail("初始化失败,code=--1");
                    }
                } else {
                    // code=--2: there is no channel object to initialize.
                    if (listener == null) {
                        return;
                    }
                    listener.onFail("初始化失败,code=--2");
                }


            }

            @Override
            public void onFail(String errorMsg) {
                // A CfAdSdk init failure reaches the caller with its message unchanged, and the
                // channel is left uninitialized.
                if(listener!=null) listener.onFail(errorMsg);
            }
        });
    }

    @Override
    public void initOuter(Context context, String cfAdAppId, String cfAdAppKey, String topOnAppId, String topOnAppKey, List<String> mAdIdList, List<String> mRealIdList, String oaid) {
        // Unlike init, this path has no callback: mapping and channel setup run straight after
        // this call returns, without waiting for any reply.
        cfAdSdk.init(context,cfAdAppId,cfAdAppKey,oaid);
        List<String> adids = null;
        // If the ad config is null here and mAdIdList is null, no mapping is stored.
        if (cfAdSdk.getAdConfig()!=null){
            adids = cfAdSdk.getAdConfig().adids;
        }

        if (mAdIdList!= null) {
            adids =mAdIdList;
        }

        if (mRealIdList != null&&adids!=null) {
            // Same index pairing as init: lists of unequal length store nothing.
            if (mRealIdList.size() == adids.size()){

                for (int i=0;i< mRealIdList.size();i++){
                    String positionId = adids.get(i);
                    String realId = mRealIdList.get(i);
                    cfAdSdk.putRealAdId(positionId,realId);
                    SjLog.v(positionId + ":" + realId + "\n");

                }

            }
        }
        // Id lists are passed as null because the mapping is already stored.
        this.channel.initOuter(context,cfAdAppId,cfAdAppKey,topOnAppId,topOnAppKey,null,null,oaid);
    }

    @Override
    public void loginOuter(final String gameId, String extendId, String userId, String userName) {

        cfAdSdk.loginOuter(gameId,extendId,userId,userName);
    }

    @Override
    public void setRoleInfo(String serverId, String roleId, String roleName, String level) {
        // Packs the four role fields into one CfRoleInfo for CfAdSdk.
        CfRoleInfo roleInfo = new CfRoleInfo();
        roleInfo.serverId = serverId;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        cfAdSdk.setRoleInfo(roleInfo);
    }


    @Override
    public void onCreate(Activity act) {
        cfAdSdk.onCreate(act);
    }

    @Override
    public void onPause(Activity activity) {
        cfAdSdk.onPause(activity);
    }

    @Override
    public void onDestory(Activity activity) {
        cfAdSdk.onDestroy(activity);
    }

    @Override
    public void login(Activity activity, CfLoginListener listener) {
        cfAdSdk.login(activity,listener);
    }

    @Override
    public void cashOut(Activity activity, String gameId, String extendId, CfNormalListener listener) {
        cfAdSdk.cashOut(activity, gameId, extendId, listener);

    }

    @Override
    public void cashOutList(Activity activity,boolean isClean, int pageIndex, int pageSize, CfNormalListener listener) {

        cfAdSdk.cashOutList(activity,isClean,pageIndex,pageSize,listener);
    }

    @Override
    public CfBannerView gotBannerView(Activity activity, String adid) {
        // Stores the Activity in CfAdSdk before the channel builds the banner; null is returned
        // only when no channel exists.
        cfAdSdk.setActivity(activity);
        if (channel != null) {
           return channel.gotBannerView(activity, adid);
        }
        return null;
    }

    @Override
    public CfInterstitial gotInterstitial(Activity activity, String adid) {
        cfAdSdk.setActivity(activity);
        if (channel != null) {
            return channel.gotInterstitial(activity, adid);
        }
        return null;
    }

    @Override
    public CfNative gotNative(Context context, String adid) {
        // Only an Activity context is stored; any other Context leaves CfAdSdk's current Activity
        // as it was.
        if (context instanceof Activity){
            cfAdSdk.setActivity((Activity) context);
        }

        if (channel != null) {
          return  channel.gotNative(context, adid);
        }
        return null;
    }

    /**
     * placementId, cpAdOrderId and cpExtraData go to the channel as given.
     */
    @Override
    public CfRewardVideoAd gotRewardVideoAd(Activity activity, String placementId, String cpAdOrderId, String cpExtraData) {
        cfAdSdk.setActivity(activity);
        if (channel != null) {
           return channel.gotRewardVideoAd(activity, placementId, cpAdOrderId, cpExtraData);
        }
        return null;
    }

    /**
     * The splash listener and timeout go to the channel unchanged; null is returned when no
     * channel exists.
     */
    @Override
    public CfSplashAd gotSplashAd(Activity activity, String adid, CfSplashAdListener cfSplashAdListener, int timeout) {
        cfAdSdk.setActivity(activity);
        if (channel != null) {
           return channel.gotSplashAd(activity, adid, cfSplashAdListener, timeout);
        }
        return null;
    }
}
