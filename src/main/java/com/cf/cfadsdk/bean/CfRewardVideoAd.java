/*
 * Wraps a rewarded video ad behind the RewardVideoAdapter interface it implements, forwarding
 * isAdReady, load and show to an inner adapter set through setAdapter. Until then, load and show
 * do nothing and isAdReady returns false. The constructor records the placement id, the caller's
 * order number and pass-through data, which stay editable through setters. The class also keeps
 * reward and download listeners plus a map of extra parameters.
 */
package com.cf.cfadsdk.bean;

import android.app.Activity;
import android.content.Context;

import com.cf.cfadsdk.adapter.RewardVideoAdapter;
import com.cf.cfadsdk.callback.CfAppDownloadListener;
import com.cf.cfadsdk.callback.CfRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * title：激励视频广告管理类
 */
public class CfRewardVideoAd implements RewardVideoAdapter {

    /**创建一个内部存放了私有参数的map*/
    private HashMap<String, Object> extra = new HashMap<>();
    /**
     * Null until setAdapter; each forwarding method checks it before use.
     */
    private RewardVideoAdapter cfRewardAdapter;
    private String rewardTopOnPlacementID;//广告id
    private String cpAdOrderId;// 订单号
    private String cpExtraData;// 透传参数
    private CfRewardVideoListener listener;//广告监听者
    private CfAppDownloadListener dlistener;//下载监听

    /**
     * Set only by the constructor; show() works with the Activity passed to it instead.
     */
    private Activity activity;


    public CfRewardVideoAd(Activity activity, final String placementID, String cpAdOrderId, String cpExtraData) {
        this.rewardTopOnPlacementID = placementID;
        this.activity = activity;
        this.cpAdOrderId = cpAdOrderId;
        this.cpExtraData = cpExtraData;

    }

    public String getCpAdOrderId() {
        return cpAdOrderId;
    }

    public String getCpExtraData() {
        return cpExtraData;
    }

    public CfAppDownloadListener getDlistener() {
        return dlistener;
    }

    public CfRewardVideoListener getListener() {
        return listener;
    }

    public Map<String, Object> getLocalExtra() {
        // Returns the live map, so caller edits go straight into this object's extras.
        return extra;
    }

    /**用于判断广告是否已经缓存好,是否可展示*/
    @Override
    public boolean isAdReady() {
        if (cfRewardAdapter != null) {
            return cfRewardAdapter.isAdReady();
        }
        return false;
    }

    /**开始加载广告*/
    @Override
    public void load(Context context) {
        if (cfRewardAdapter != null) {
            cfRewardAdapter.load(context);
        }
    }

    /**设置具体的广告平台*/
    @Override
    public void setAdapter(RewardVideoAdapter adapter) {
        this.cfRewardAdapter = adapter;

    }

    public void setCpAdOrderId(String cpAdOrderId) {
        this.cpAdOrderId = cpAdOrderId;
    }

    public void setCpExtraData(String cpExtraData) {
        this.cpExtraData = cpExtraData;
    }

    public void setDlistener(CfAppDownloadListener dlistener) {
        this.dlistener = dlistener;
    }

    public void setListener(CfRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * 设置额外的参数，合并到私有参数集合中
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // Merges rather than replaces: new values win on duplicate keys, and a null argument
        // throws NullPointerException.
        extra.putAll(localExtra);
    }

    /**
     * 展示激励视频广告
     */
    @Override
    public void show(Activity activity) {
        if (cfRewardAdapter != null) {
            cfRewardAdapter.show(activity);
        }

    }
}
