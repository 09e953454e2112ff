/*
 * Wraps a splash ad behind the SplashAdapter interface it implements, forwarding isAdReady, load
 * and show to an inner adapter set through setAdapter. If no adapter is set, load and show do
 * nothing and isAdReady returns false, so setAdapter must come before them. Besides the adapter,
 * the class keeps a download listener and a map of extra parameters.
 */
package com.cf.cfadsdk.bean;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cf.cfadsdk.adapter.SplashAdapter;
import com.cf.cfadsdk.callback.CfAppDownloadListener;
import com.cf.cfadsdk.callback.CfSplashAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * title：开屏广告
 */
public class CfSplashAd implements SplashAdapter {

    /**创建一个内部存放了私有参数的map*/
    private HashMap<String, Object> extra = new HashMap<>();
    /**
     * Null until setAdapter; checked before every forwarded call.
     */
    private SplashAdapter cfSplashAdapter;

    private CfAppDownloadListener dlistener;

    public CfSplashAd(Activity activity, final String placementId, CfSplashAdListener listener) {

    }

    public CfSplashAd(Activity activity, final String placementId, CfMediationRequestInfo mediationRequestInfo, CfSplashAdListener listener) {

    }

    public CfSplashAd(Activity activity, final String placementId, CfMediationRequestInfo mediationRequestInfo, CfSplashAdListener listener, int fetchTimeout) {

    }

    public CfAppDownloadListener getDlistener() {
        return dlistener;
    }

    /**返回私有参数map*/
    public Map<String, Object> getLocalExtra() {
        return extra;
    }

    /**用于判断广告是否已经缓存好,是否可展示*/
    @Override
    public boolean isAdReady() {
        if (cfSplashAdapter != null) {
            return cfSplashAdapter.isAdReady();
        }
        return false;
    }

    /**开始加载广告*/
    @Override
    public void load(Context context) {
        if (cfSplashAdapter != null) {
            cfSplashAdapter.load(context);
        }
    }

    /**设置具体的广告平台*/
    @Override
    public void setAdapter(SplashAdapter adapter) {
        this.cfSplashAdapter = adapter;
    }

    public void setDlistener(CfAppDownloadListener dlistener) {
        this.dlistener = dlistener;
    }

    /**
     * 设置额外的参数，合并到私有参数集合中
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // Merges into the existing extras; duplicate keys are overwritten and a null map throws
        // NullPointerException.
        extra.putAll(localExtra);

    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (cfSplashAdapter != null) {
            // Unlike the interstitial and reward video wrappers, show also takes the ViewGroup the
            // splash is placed into and passes both arguments through unchanged.
            cfSplashAdapter.show(activity, viewGroup);
        }
    }

}
