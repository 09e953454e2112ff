/*
 * Hosts an H5 game in an X5 WebView behind a splash image. page scripts reach one JsSdk instance
 * under two names, and every resource request goes through a caching interceptor. onCreate must
 * run initView before initWebview, because initWebview configures mWebView and creates cfSdk, and
 * H5Game.init then needs both. Lifecycle events are forwarded to Cfsdk, CfAd and H5Game and
 * announced to the page as on_resume() and on_pause(). pauseTime, written in onPause and read in
 * onResume, drives an optional reload after a long pause, and a screen wake lock is held while the
 * activity is in front.
 */
package com.h5.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cf.cfadsdk.common.CfAd;
import com.ralveto.common.Cfsdk;
import com.ralveto.wight.UpdataDialog;
import com.h5.cache.WebResourceRequestAdapter;
import com.h5.cache.WebResourceResponseAdapter;
import com.h5.js.JsSdk;
import com.h5.normal.H5Game;
import com.h5.utils.Utils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ImageView imageView;
    private JsSdk cfSdk;
    private TextView textView;
    private ViewGroup rootView; // 启动页
    public UpdataDialog updateDialog; //更新弹窗

    PowerManager.WakeLock wakeLock;
    /**
     * When false, onCreate, onResume, onPause and onDestroy all skip the wake lock, and wakeLock
     * stays null.
     */
    boolean isWakeLock = true;

    private GameBrocast gameBrocast;
    /**
     * Epoch milliseconds of the last onPause; 0 means the activity has not been paused yet.
     */
    long pauseTime = 0;
    /**
     * Set only in onCreate, from the "refresh" entry of the h5_game.properties asset.
     */
    boolean autoRefresh = false;     //游戏切换来是否强制刷新

    /* 初始化webview */
    private void initWebview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets desktop developer tools inspect the page on API 19 and above.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);//支持viewport属性

        webSettings.setDefaultTextEncodingName("UTF-8");  // 设置默认编码
        webSettings.setJavaScriptEnabled(true);//允许页面执行javascript代码。默认情况下Javascript是禁用的，设置为true就可以使用javascript了。
        webSettings.setAppCacheEnabled(true);//启用或者禁用加载远程页面的缓存
        webSettings.setLoadWithOverviewMode(true);//允许WebView加载页面到概览模式，然后用户可以使用手势双击缩放改变缩放比例
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置支持JS自动打开窗口
        webSettings.setDomStorageEnabled(true);//设置启用WebView使用DOM存储API
        webSettings.setBlockNetworkImage(false);// 不阻止加载网络图片
        // 设置应用缓存容量
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCachePath = this.getDir("appcache", Context.MODE_PRIVATE).getPath();
        // Points the page application cache at a private app directory made by getDir.
        webSettings.setAppCachePath(appCachePath);

        webSettings.setMediaPlaybackRequiresUserGesture(false);     //媒体播放无需用户手势触发

        cfSdk = new JsSdk(this);
        mWebView.addJavascriptInterface(cfSdk, "cfyx");
        // The same JsSdk object is registered under both names, so scripts calling either name
        // share its state.
        mWebView.addJavascriptInterface(cfSdk, "sjyx");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // Hides the progress bar at 100%; nothing in this class makes it visible again, so
                // later page loads show no progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigation in this same WebView; returning true stops the default
                // handling from loading it a second time.
                mWebView.loadUrl(url);
                //已自己加载，返回true
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // 页面加载完成之后，关闭启动页面
                MainActivity.this.closeView();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // The adapters convert between X5 request/response types and the cache library's
                // types, so the interceptor can serve cached resources.
                return WebResourceResponseAdapter.adapter(
                        WebViewCacheInterceptorInst.getInstance().interceptRequest(
                                WebResourceRequestAdapter.adapter(request)));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // Older overload that only has the URL; it routes through the same interceptor so
                // both paths share one cache.
                return WebResourceResponseAdapter.adapter(
                        WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }
        });
    }

    private void initView() {
        // Views are looked up by resource name at run time, so the layout must define these names.
        mWebView = findViewById(resourceId(this, "webView1", "id"));
        textView = findViewById(resourceId(this, "test_atr", "id"));
        mProgressBar = findViewById(resourceId(this, "pb", "id"));
        imageView = findViewById(resourceId(this, "iv_bg", "id"));
        // After 1500 ms the splash image is swapped for the main_bg drawable.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(resourceId(MainActivity.this, "main_bg", "drawable"));
            }
        }, 1500);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Game.getInstance().login();
            }
        });

        // setNavigationBar only acts on mode 8. statusBarHide then replaces the decor flags on API
        // 21 and above, and onWindowFocusChanged later applies the full immersive set.
        setNavigationBar(this, 8);
        statusBarHide(this);
    }

    public static void setNavigationBar(Activity activity, int navigationMode) {
        View decorView = activity.getWindow().getDecorView();
        // Other mode values leave the decor view unchanged.
        if (8 == navigationMode)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void statusBarHide(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setSystemUiVisibility replaces the whole flag set, so this drops any hide-navigation
            // flag set just before.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void NavigationBarStatusBar(Activity activity, boolean hasFocus) {
        // Acts only when focus is gained; on focus loss the existing flags stay. The sticky
        // immersive flag makes swiped-in bars hide again by themselves.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NavigationBarStatusBar(this, hasFocus);
    }

    public int resourceId(Context context, String resourceName, String resourceType) {
        // Returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Cfsdk.applicationInit(this);
        Cfsdk.onCreate(this);
        // Order matters: Cfsdk is set up first, then the ad SDK, before any view or WebView
        // exists.
        CfAd.getInstance().onCreate(this);

        setContentView(Utils.getResource(this, "activity_main_h5", "layout"));

        initView();
        initWebview();
        // Needs cfSdk, which initWebview has just created; calling this earlier would pass null.
        H5Game.getInstance().init(this, mWebView, cfSdk, textView);

        if (gameBrocast == null) {
            gameBrocast = new GameBrocast();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.game.huluwa");
        // Paired with unregisterReceiver in onDestroy; onReceive re-runs H5Game.init for the
        // "com.game.huluwa" action.
        registerReceiver(gameBrocast, intentFilter);


        // 启动常亮模式
        if (isWakeLock) {
            PowerManager pManager = ((PowerManager) this
                    .getSystemService(Context.POWER_SERVICE));
            wakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
            // Not reference counted, so acquire in both onCreate and onResume still leaves a
            // single hold that one release drops.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }

        String refresh = null;
        Properties properties = new Properties();
        try (InputStream in = getAssets().open("h5_game.properties")) {
            properties.load(in);
            refresh = properties.getProperty("refresh");
        } catch (IOException e) {
        }
        // Only the exact string "1" turns auto-refresh on.
        if ("1".equals(refresh)) {
            autoRefresh = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5Game.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        super.onResume();
        Log.v("adlog", "onResume");
        // 启动常亮模式
        if (isWakeLock) {
            wakeLock.acquire();
        }

        Cfsdk.onResume(this);
        if (mWebView != null) {
            // Calls the page's global on_resume() function.
            mWebView.loadUrl("javascript:on_resume();");
        }
        long current = System.currentTimeMillis();
        // Reloads when more than 180000 ms (3 minutes) passed since the last pause. Example:
        // paused at T and resumed at T+200000, 200000 > 180000, so the page reloads; resumed at
        // T+120000, no reload. The first resume is skipped because pauseTime is still 0.
        if (pauseTime != 0 && (current - pauseTime) > 180000) {
            if (mWebView != null) {
                if (autoRefresh) {
                    mWebView.reload();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Cfsdk.onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Recorded before anything else so onResume measures the full time away.
        pauseTime = System.currentTimeMillis();
        mWebView.onPause();
        super.onPause();
        CfAd.getInstance().onPause(this);
        Log.v("adlog", "onPause");
        // 关闭常亮模式
        if (isWakeLock) {
            wakeLock.release();
        }
        // 生命周期函数
        Cfsdk.onPause(this);
        if (mWebView != null) {
            // Calls the page's global on_pause() function.
            mWebView.loadUrl("javascript:on_pause();");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Cfsdk.onstop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(gameBrocast);
        if (mWebView != null) {
            // 恢复所有的webview的一些活动
            mWebView.resumeTimers();
            // WebView被彻底的销毁
            mWebView.destroy();
        }

        /**生命周期函数**/
        Cfsdk.applicationDestroy(this);    // 与APPlication 的 onCreate函数对应
        // Cfsdk teardown mirrors the order it was set up in onCreate: application level first,
        // then activity level.
        Cfsdk.onDestroy(this);  // 与Activity onCreate函数对应
        CfAd.getInstance().onDestory(this);
        H5Game.getInstance().onDestroy();
        if (isWakeLock) {
            wakeLock.release();
        }
    }

    /**
     * 限制点击 Back 按键
     */
    @Override
    public void onBackPressed() {
        // 交给游戏处理退出
        H5Game.getInstance().exit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the intent to Cfsdk only; getIntent() is not updated.
        Cfsdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Cfsdk.onActivityResult(this, requestCode, resultCode, data);
    }

    public void closeView() {
        // Hides the splash image; called from onPageFinished.
        imageView.setVisibility(View.GONE);
    }

    public void showView() {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for SDK code to run script, usually a "javascript:" URL; a null url or WebView
     * is ignored.
     */
    public void javaCalljs(String url) {
        // sdk调用的接口
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    class GameBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.game.huluwa".equals(intent.getAction())) {
                Log.i("kk", "try to reload game");
                // Re-initialises the game on the same WebView and JsSdk, passing null instead of
                // the text view given in onCreate.
                H5Game.getInstance().init(MainActivity.this, mWebView, cfSdk, null);
            }
        }
    }
}
