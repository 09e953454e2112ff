/*
 * Wraps an interstitial ad behind the same InterstitialAdapter interface it implements. It
 * forwards isAdReady, load and show to an inner adapter supplied through setAdapter. Until that
 * adapter is set, load and show do nothing and isAdReady returns false, so setAdapter must come
 * first. The class also holds a show listener, a download listener and a map of extra parameters
 * that other code reads back through getters.
 */
package com.cf.cfadsdk.bean;

import android.app.Activity;
import android.content.Context;

import com.cf.cfadsdk.adapter.InterstitialAdapter;
import com.cf.cfadsdk.callback.CfAppDownloadListener;
import com.cf.cfadsdk.callback.CfInterstitialListener;

import java.util.HashMap;
import java.util.Map;

/**
 * title：插屏广告
 */
public class CfInterstitial implements InterstitialAdapter {

    /**创建一个内部存放了私有参数的map*/
    private HashMap<String, Object> extra = new HashMap<>();
    /**
     * Target of every forwarded call; null until setAdapter runs.
     */
    private InterstitialAdapter adapter;
    private CfInterstitialListener listener;
    private CfAppDownloadListener dlistener;

    public CfInterstitial(final Context context, final String placementId) {

    }

    public CfAppDownloadListener getDlistener() {
        return dlistener;
    }

    public CfInterstitialListener getListener() {
        return listener;
    }

    /***返回私有参数map*/
    public Map<String, Object> getLocalExtra() {
        return extra;
    }

    /**
     * 用于判断广告是否已经加载就绪
     */
    @Override
    public boolean isAdReady() {
        if (adapter != null) {
            return adapter.isAdReady();
        }
        return false;
    }

    /**
     * 开始加载广告
     */
    @Override
    public void load(Context context) {
        if (adapter != null) {
            adapter.load(context);
        }
    }

    @Override
    public void setAdapter(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDlistener(CfAppDownloadListener dlistener) {
        this.dlistener = dlistener;
    }

    public void setListener(CfInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * 设置额外的参数，合并到私有参数集合中
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // Merges into the existing map instead of replacing it: keys already present take the new
        // value, other keys are kept, and a null argument makes HashMap.putAll throw
        // NullPointerException.
        extra.putAll(localExtra);
    }

    /**
     * 显示广告
     */
    @Override
    public void show(Activity activity) {
        if (adapter != null) {
            adapter.show(activity);
        }
    }

}
