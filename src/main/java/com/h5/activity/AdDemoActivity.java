/*
 * Demo screen for the ad SDK inside an X5 WebView. A JsSdk is exposed to page scripts as "cfyx",
 * and button clicks call NormalGame and JsSdk directly. The CfAd singleton receives this
 * activity's create, pause and destroy events, in that order, as the lifecycle runs.
 */
package com.h5.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cf.cfadsdk.common.CfAd;
import com.ralveto.utils.MResources;
import com.h5.js.JsSdk;
import com.h5.normal.NormalGame;
import com.tencent.smtt.sdk.WebView;

public class AdDemoActivity extends Activity implements View.OnClickListener {

    JsSdk jsSdk;
    WebView webView;

    /**
     * Ad slot ids used in turn by the reward buttons; it currently holds one entry, so idx can
     * only be 0.
     */
    final String[] adid = {"27"};
    int idx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CfAd.getInstance().onCreate(this);
        setContentView(MResources.getLayoutId(this, "addemo_main"));
        findViewById(MResources.getId(this, "init")).setOnClickListener(this);
        findViewById(MResources.getId(this, "reward")).setOnClickListener(this);
        // All four buttons share this activity as listener; onClick tells them apart by comparing
        // view ids.
        findViewById(MResources.getId(this, "setExt")).setOnClickListener(this);
        findViewById(MResources.getId(this, "show")).setOnClickListener(this);

        webView = findViewById(MResources.getId(this, "webview"));
        jsSdk = new JsSdk(this);
        webView.addJavascriptInterface(jsSdk, "cfyx");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == MResources.getId(this, "init")) {
            // Passes a new JsSdk rather than the jsSdk field, so NormalGame gets its own instance,
            // separate from the one registered as "cfyx".
            NormalGame.getInstance().initNormalgame(
                    this, webView, new JsSdk(AdDemoActivity.this),
                    findViewById(MResources.getId(this, "init")));

        } else if (id == MResources.getId(this, "reward")) {
            // Wraps idx back to 0 once it passes the last slot; with one slot, any idx above 0
            // resets to 0.
            if (idx > adid.length - 1) idx = 0;
            // The order id is "cpid" followed by the current epoch milliseconds, so each click
            // sends a different id.
            jsSdk.loadRewardVideoAd(
                    adid[idx],
                    "0",
                    "cpid" + System.currentTimeMillis(), "");

        } else if (id == MResources.getId(this, "setExt")) {
            NormalGame.getInstance().setExtData(
                    "1", "1", "rolename",
                    "1", "1",
                    "zonename", "1", "1", "",
                    System.currentTimeMillis() / 1000, System.currentTimeMillis() / 1000);

        } else if (id == MResources.getId(this, "show")) {
            // Same call as the reward button but with "1" as the second argument; it reads
            // adid[idx] without the wrap check, so idx must already be in range.
            jsSdk.loadRewardVideoAd(
                    adid[idx],
                    "1",
                    "cpid" + System.currentTimeMillis(), "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CfAd.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CfAd.getInstance().onDestory(this);
    }

}
