/*
 * Drives start-up initialisation. Construction writes package info into AppConfig and initialises
 * ConfigRemote and UserManager. startInit then shows a loading dialog, looks up an oaId where
 * supported and sends the init request, whose result InitCallback passes back into handleResponse.
 * That either opens a retry dialog or caches the data, applies privacy gating and reports to the
 * InitListener. Success is followed by a delayed notice and the update decision.
 */
package com.ralveto.module.init;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cf.cfadsdk.bean.CfAdConfig;
import com.cf.cfadsdk.remote.bean.InitDao;
import com.cf.cfadsdk.utils.SjyxUtils;
import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.common.InitListener;
import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.ConfigRemote;
import com.ralveto.remote.RemoteApi;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.remote.image.ImageLoader;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.user.UserManager;
import com.ralveto.utils.LocalTestHelper;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.MiitHelper;
import com.ralveto.utils.UpdateChecker;
import com.ralveto.utils.UrlUtils;
import com.ralveto.wight.LoadingDialog;

import java.util.HashMap;

public class InitHelper {
    /**
     * Sent with each init request; initAppInfo sets it to zero when a user is logged in, and
     * nothing else in this class changes it.
     */
    int retryCount;
    private Handler mainHandler;
    private LoadingDialog loadingDialog = null;
    /**
     * Set by handleResponse; onPrivacyAccepted reads it and reports failure if it is still null.
     */
    private InitDao initData;
    Context context;
    String channel;
    /**
     * May be null; each call on it is null-checked.
     */
    InitListener listener;

    public InitHelper(Context context, String channel,  InitListener listener) {
        this.context = context;
        // This value is replaced in initAppInfo by UrlUtils.getChannel, so the argument does not last
        // past construction.
        this.channel = channel;
        this.listener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        this.initAppInfo(context);
    }

    /**
     * Runs in the constructor, before startInit, so the package fields and the ConfigRemote and
     * UserManager set-up are in place before cacheInitData and the request use them.
     */
    private void initAppInfo(Context context) {
        channel = UrlUtils.getChannel(context);

        AppConfig.PKG_NAME = context.getPackageName();

        // A failed package lookup is only printed and leaves the version fields unchanged; the
        // rest of the set-up still runs.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            AppConfig.PKG_VERSION_CODE = packageInfo.versionCode;
            AppConfig.PKG_VERSION_NAME = packageInfo.versionName;

            context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

        } catch (Exception e) {
            e.printStackTrace();
        }


        ConfigRemote.getInstance().init(context);

        AppConfig.ver_id = channel;

        UserManager.getInstance().init(context);
        if (UserManager.getInstance().isLogin()) {
            retryCount = 0;
        }
    }


    /**
     * 初始化代码
     *
     */
    final void requestAdConfig(final Context context,final int appId, String appKey, final String channel,  int retryCount) {
        CfAdConfig config = SjyxUtils.getConfig(context);
        String adIds = "";
        int codeId = 0;
        boolean hasCodeId = false;
        Log.v("kk", config.toString());
        if (config.adids != null && config.adids.size() > 0) {
            hasCodeId = true;
        }

        // Joins the ids with commas and removes the trailing one, so [a, b] gives "a,b", and sets
        // codeId to 1; with no ids, adIds stays empty and codeId stays 0.
        if (hasCodeId){
            StringBuilder builder = new StringBuilder();
            for (String adId:config.adids) {
                builder.append(adId).append(",");
            }
            if (builder.length() >0){
                builder = builder.deleteCharAt(builder.length()-1);
            }

            adIds = builder.toString();
            codeId = 1;
        }

        HashMap params = RequestParams.buildInitParams(context, appId, channel, codeId, adIds, retryCount);
        // hasCodeId becomes the callback's adEnabled, so the ad SDK starts only when ids were
        // sent; appKey also serves as the callback's adKey.
        RemoteApi.getInstance().requestInit(appId + "", appKey, params)
                .subscribe(new InitCallback(this,appKey, null, context, hasCodeId, appId,appKey, config));

    }

    /**
     * Code 10001 shows the server message in the retry dialog; any other code, successful or not,
     * stores the data and goes on to handleInitResult.
     */
    void handleResponse(ApiResponse<InitDao> apiResponse) {
        Logger.log(apiResponse);
        hideLoading();
        if (apiResponse.getCode() == 10001) {
            showErrorDialog(apiResponse.getMessage());
        } else {
            initData = apiResponse.getData();
            Logger.log(apiResponse.isSuccess());
            handleInitResult(initData);
            if(!UserCenterConfig.isSendInfoByServer){
                UpdateChecker.getInstance().check(context);
            }

        }
    }


    /**
     * Not cancelable, so the user has to choose: retry reruns startInit and shows the loading
     * dialog again, while the negative button reports "fail".
     */
    void showErrorDialog(String message) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重试一次", new RetryClickListener(this))
                .setNegativeButton("不了", new FailClickListener(this))
                .create().show();
    }


    /**
     * Notices without a title are dropped; otherwise NoticeTask opens the notice 2000 ms later on
     * the main thread.
     */
    private void showDelayedNotice(final String title, final String content) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mainHandler.postDelayed(new NoticeTask(this,title, content), 2000L);
    }


    /**
     * Also points ConfigRemote at the returned domain unless local-host testing is on, and
     * preloads the gift image when its URL is not empty.
     */
    private void cacheInitData(InitDao initData) {
        if (initData != null) {
            AppConfig.cachingInitData(context, initData);

            if (!UserCenterConfig.isTestLocalHost) {
                ConfigRemote.getInstance().setDomain(initData.getDomain());
            }

            if (!TextUtils.isEmpty(initData.giftImg)) {
                ImageLoader.getInstance().load(context, initData.giftImg);
            }
        }
    }


    /**
     * The dialog is built once and reused; an exception from show is only printed, so start-up
     * goes on.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            int resId = MResources.resourceId(context, "Sj_MyDialog", "style");
            loadingDialog = new LoadingDialog.Builder(context)
                    .setTheme(resId)//风格，弹出式的风格
                    .setClikable(false)//设置屏幕不可点击
                    .setShowCancleBtn(false)//是否显示取消按钮
                    .setShowText("努力加载中...")//显示的文本
                    .setListener(new LoadingCancelListener(this))
                    .build();
        }

        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * initData must not be null; a missing notice gives a null notice title. The UpdateApp is
     * published in AppConfig.updateApp before it is passed to UpdateNaticeLogic.
     */
    private void checkUpdate(InitDao initData) {
        UpdateApp updateApp = new UpdateApp();
        updateApp.setInstallApp(initData.getInstallApp());
        updateApp.setUpappdata(initData.getUpappdata());
        updateApp.setAppUrl(initData.getAppUrl());
        updateApp.setNotice(initData.getNotice() == null ? null : initData.getNotice().getTitle());
        updateApp.apkVersion = initData.getApkVersion();

        //后台更新
        updateApp.autoUpdateStatus = initData.autoUpdateStatus;
        updateApp.finishTip = initData.finishTip;
        updateApp.packageSizeTip = initData.packageSizeTip;
        updateApp.showTipStatus = initData.showTipStatus;
        updateApp.showTipOpportunity = initData.showTipOpportunity;
        updateApp.silentTipsStatus = initData.silentTipsStatus;
        updateApp.updateTitle = initData.updateTitle;
        updateApp.updateId = initData.updateId;


        AppConfig.updateApp = updateApp;
        UpdateNaticeLogic.toDecideUpdate(context, updateApp);
    }

    /**
     * Does nothing if the dialog was never built or is already hidden, so the callback and the
     * cancel listener can both call it.
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Also called by the retry button. On Android O and later, the request waits for MiitHelper's
     * oaId callback and the method returns early; if MiitHelper throws, the code falls through to
     * send the request at once.
     */
    public void startInit() {
        showLoading();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnGotOAID(String oaid) {
                        AppConfig.oaId = oaid;
                        Log.v("kk", "got oaid is " + AppConfig.oaId);
                        requestAdConfig(context, AppConfig.appId, AppConfig.appKey, channel, retryCount);

                    }
                });
                miitHelper.getDeviceIds(context);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without an OAID (old system or failed lookup) the request goes out with an empty one
        AppConfig.oaId = "";
        Log.v("kk", "got oaid is ");
        requestAdConfig(context, AppConfig.appId, AppConfig.appKey, channel, retryCount);
    }

    /**
     * Null data reports failure. Otherwise the data is cached first. A privacy open flag of "1"
     * shows the SDK privacy screen and stops, so onPrivacyAccepted has to be called later to
     * finish; any other flag goes straight on.
     */
    public void handleInitResult(InitDao dao) {
        if (dao != null) {
            Log.e("blend", "initDaoSubmit-----" + dao.toString());
            cacheInitData(dao);
            String privacyStatus = dao.privacyItemsDao.open;
            if ("1".equals(privacyStatus)) {
                Logger.debug("AppConfig.privacyItemsDao==========>" + AppConfig.privacyItemsDao.open);
                SjyxSDK.getInstance().showPrivate();
                return;
            }
            onPrivacyAccepted();
        } else {
            if (listener != null) {
                listener.fail("fail");
            }
        }
    }

    /**
     * Uses the stored initData rather than an argument. It marks privacy as accepted for analysis,
     * reports success and schedules the notice, then runs the update check; LocalTestHelper hears
     * of success only when a listener is set.
     */
    public void onPrivacyAccepted() {
        AnalysisImpl.setPrivacyStatus(true);
        if (initData == null) {
            if (listener != null) {
                listener.fail("fail");
            }
            return;
        }
        if (listener != null) {
            listener.Success("success");

            LocalTestHelper.getInstance().onInitSuccess();
        }
        if (initData.getNotice() != null) {
            if (!TextUtils.isEmpty(initData.getNotice().getContent())) {
                initData.getNotice().getContent();
            }
            showDelayedNotice(initData.getNotice().getTitle(), initData.getNotice().getContent());
        }
        checkUpdate(initData);

    }
}
