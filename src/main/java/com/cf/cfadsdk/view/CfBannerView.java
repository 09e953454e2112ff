/*
 * Stands between callers and the adapter given by setAdapter: load, readiness, destroy and
 * placement calls pass straight through, while the listeners and the map of extra parameters are
 * only stored here and read back through the getters.
 */
package com.cf.cfadsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.cf.cfadsdk.adapter.BannerAdapter;
import com.cf.cfadsdk.callback.CfAppDownloadListener;
import com.cf.cfadsdk.callback.CfBannerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * title：横幅广告. The adapter puts the platform's banner inside this view.
 */
public class CfBannerView extends FrameLayout implements BannerAdapter {

    /**创建一个内部存放了私有参数的map*/
    private HashMap<String, Object> extra = new HashMap<>();
    /**
     * Every ad call forwards to this adapter. Until setAdapter runs, isAdReady returns false and
     * the other calls do nothing.
     */
    private BannerAdapter adapter;
    private CfBannerListener listener;
    private CfAppDownloadListener dlistener;

    public CfBannerView(Context context) {
        super(context);
    }

    public CfAppDownloadListener getDlistener() {
        return dlistener;
    }

    public CfBannerListener getListener() {
        return listener;
    }

    /***返回私有参数map*/
    public Map<String, Object> getLocalExtra() {
        // Returns the live map, not a copy, so a caller's changes show in this view's extras.
        return extra;
    }

    public void setDlistener(CfAppDownloadListener dlistener) {
        this.dlistener = dlistener;
    }

    public void setListener(CfBannerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置额外的参数，合并到私有参数集合中
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // putAll merges: existing keys are overwritten and others kept; a null map throws
        // NullPointerException.
        extra.putAll(localExtra);
    }

    @Override
    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 开始加载广告
     */
    @Override
    public void load(Context context) {
        if (adapter != null) {
            // The given context goes to the adapter; this view's own context is not used.
            adapter.load(context);
        }
    }

    @Override
    public boolean isAdReady() {
        if (adapter != null) {
            return adapter.isAdReady();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void setPlacementId(String placementId) {
        // A placement id set before setAdapter is dropped, not kept for later, so it must be set
        // again once the adapter exists.
        if (adapter != null) {
            adapter.setPlacementId(placementId);
        }
    }
}
