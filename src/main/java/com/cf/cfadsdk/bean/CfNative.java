/*
 * Wraps a native ad behind the NativeAdapter interface it implements, forwarding isAdReady, load
 * and showNativeAd to an inner adapter given through setAdapter. Without that adapter, load and
 * showNativeAd do nothing and isAdReady is false, so setAdapter must be called before loading.
 * Alongside it the class keeps a renderer for self-drawn ad views, dislike, network and event
 * listeners, and a map of extra parameters, all of which it only stores and hands back.
 */
package com.cf.cfadsdk.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.cf.cfadsdk.adapter.NativeAdapter;
import com.cf.cfadsdk.callback.CfDislikeCallbackListener;
import com.cf.cfadsdk.callback.CfNativeEventListener;
import com.cf.cfadsdk.callback.CfNativeNetworkListener;

import java.util.HashMap;
import java.util.Map;

/**title：原生广告*/
public class CfNative implements NativeAdapter {

    /**创建一个内部存放了私有参数的map*/
    private HashMap<String, Object> extra = new HashMap<>();
    /**
     * Null until setAdapter; every forwarding method checks it first.
     */
    private NativeAdapter adapter;
    private CfNativeAdRenderer nativeAdRenderer;
    private CfDislikeCallbackListener dislikeCallbackListener;
    private CfNativeNetworkListener listener;
    private CfNativeEventListener eventListener;

    public CfNative(final Context context, final String placementId) {


    }

    /**
     * 返回附加额外参数
     */
    public Map<String, Object> getLocalExtra() {
        // Returns the internal map itself, not a copy, so edits by the caller change this object's
        // extras.
        return extra;
    }


    /**
     * 返回广告适配器
     */
    public NativeAdapter getAdapter() {
        return adapter;

    }

    /**
     * 返回不喜欢按钮的监听器
     */
    public CfDislikeCallbackListener getDislikeCallbackListener() {
        return dislikeCallbackListener;



    }

    /**
     * 返回事件监听器
     */
    public CfNativeEventListener getEventListener() {
        return eventListener;

    }

    /**
     * 返回广告监听器
     */
    public CfNativeNetworkListener getListener() {
        return listener;

    }

    public CfNativeAdRenderer getNativeAdRenderer() {
        return nativeAdRenderer;
    }

    /**
     * 广告是否准备好
     */
    @Override
    public boolean isAdReady() {
        if (adapter != null) {
            return adapter.isAdReady();

        }
        return false;
    }

    /**
     * 加载广告
     */
    @Override
    public void load(Context context) {
        if (adapter != null) {
            adapter.load(context);

        }
    }

    /**
     * 设置适配器
     */
    @Override
    public void setAdapter(NativeAdapter adapter) {
        this.adapter = adapter;

    }

    /**
     * 设置不喜欢按钮的监听器
     */
    public void setDislikeCallbackListener(CfDislikeCallbackListener listener) {
        this.dislikeCallbackListener = listener;

    }

    public void setEventListener(CfNativeEventListener listener) {
        this.eventListener = listener;

    }

    public void setListener(CfNativeNetworkListener listener) {
        this.listener = listener;

    }

    /**
     * 设置额外参数
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // Adds to the current extras; duplicate keys take the new value and a null map throws
        // NullPointerException.
        extra.putAll(localExtra);

    }

    public void setNativeAdRenderer(CfNativeAdRenderer adRenderer) {
        this.nativeAdRenderer = adRenderer;

    }

    /**
     * 在父布局上显示原生广告
     */
    @Override
    public void showNativeAd(ViewGroup viewGroup, int width, int height) {
        if (adapter != null) {
            // Width and height pass through unchanged; their units and meaning are left to the
            // inner adapter.
            adapter.showNativeAd(viewGroup, width, height);

        }

    }

}
