/*
 * Drives the CfAd singleton under Robolectric the way a game calls it. setUp initializes it with
 * two real ids. Each test builds an ad object for a position, attaches listeners, loads and shows
 * it, then idles the main looper so that posted callbacks arrive. The recorder proxies turn every
 * listener call into a string in events, so one assertion checks both the order and the content of
 * the callbacks across all listeners. One test puts its own cfAdSdk and channel on a fresh CfAd to
 * observe how init branches on the reply.
 */
package com.cf.cfadsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cf.cfadsdk.bean.CfAdError;
import com.cf.cfadsdk.bean.CfAdInfo;
import com.cf.cfadsdk.bean.CfCustomNativeAd;
import com.cf.cfadsdk.bean.CfInterstitial;
import com.cf.cfadsdk.bean.CfNative;
import com.cf.cfadsdk.bean.CfNativeAdRenderer;
import com.cf.cfadsdk.bean.CfRewardVideoAd;
import com.cf.cfadsdk.bean.CfSplashAd;
import com.cf.cfadsdk.callback.CfBannerListener;
import com.cf.cfadsdk.callback.CfDislikeCallbackListener;
import com.cf.cfadsdk.callback.CfInterstitialListener;
import com.cf.cfadsdk.callback.CfLoginListener;
import com.cf.cfadsdk.callback.CfNativeEventListener;
import com.cf.cfadsdk.callback.CfNativeNetworkListener;
import com.cf.cfadsdk.callback.CfNormalListener;
import com.cf.cfadsdk.callback.CfRewardVideoListener;
import com.cf.cfadsdk.callback.CfSplashAdListener;
import com.cf.cfadsdk.control.CfAdSdk;
import com.cf.cfadsdk.remote.bean.InitDao;
import com.cf.cfadsdk.remote.bean.ToponData;
import com.cf.cfadsdk.view.CfBannerView;
import com.cf.cfadsdk.view.CfNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * CfAd as the game uses it, over the AnyThink stand-in. The position ids "27" and "28" come from
 * assets/cfad_config.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CfAdTest {

    /**
     * Shared by every recorder proxy and by the hand-written renderer and channel callbacks, so
     * its order is the order of calls across all listeners of one test; JUnit makes a new test
     * instance per test, so it starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Overwritten by each recorded call that carries a CfAdError, and null until one does.
     */
    private CfAdError lastError;
    private Activity activity;
    private CfAd ad;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host views and
        // serve as the Context for the SDK calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = CfAd.getInstance();
        // The position id list is null here, so the pairing of real27 and real28 that the first
        // test asserts does not come from this call's arguments.
        ad.initOuter(activity, "1001", "app-key", "topon-app", "topon-key", null,
                Arrays.asList("real27", "real28"), "oaid");
    }

    /** A listener that records each call: its name, the error codes and the ads' position ids. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The proxy implements every method of the interface, so any listener call, expected or
        // not, is recorded instead of throwing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            // For a method without parameters, args is null, so an empty array stands in for the
            // loop.
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof CfAdError) {
                    lastError = (CfAdError) arg;
                    // A failure with error code 223 is recorded as "onRewardedVideoAdFailed 223".
                    event.append(' ').append(lastError.getCode());
                } else if (arg instanceof CfAdInfo) {
                    // An ad info adds its placement id, e.g. "onBannerShow 27"; arguments of any
                    // other type are left out of the event.
                    event.append(' ').append(((CfAdInfo) arg).getPlacementId());
                }
            }
            events.add(event.toString());
            // Listener methods are expected to return void, because a null result for a primitive
            // return type makes the proxy throw NullPointerException.
            return null;
        });
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock; callbacks
        // that the SDK posts to the main thread reach the listeners only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initOuterPairsIdsByIndexOnlyWhenTheListsHaveTheSameSize() {
        // The same map reference is used for the assertions after the later initOuter calls.
        Map<String, String> placements = ad.getCfAdSdk().getPlacementMap();
        assertEquals("27", placements.get("real27"));
        assertEquals("28", placements.get("real28"));

        // Three ids against two real ids: the sizes differ, so no pair is stored and realA stays
        // absent.
        ad.initOuter(activity, "1001", "app-key", "topon-app", "topon-key", Arrays.asList("a", "b", "c"),
                Arrays.asList("realA", "realB"), "oaid");
        assertFalse(placements.containsKey("realA"));

        // With equal sizes, the ids pair by index: "a" with realA and "b" with realB.
        ad.initOuter(activity, "1001", "app-key", "topon-app", "topon-key", Arrays.asList("a", "b"),
                Arrays.asList("realA", "realB"), "oaid");
        assertEquals("b", placements.get("realB"));
    }

    @Test
    public void rewardVideoLoadsAndItsShowReports223WhenTheOrderIsNotApproved() {
        // Position "27" is registered, so the load below succeeds.
        CfRewardVideoAd reward = ad.gotRewardVideoAd(activity, "27", "cp-order", "");
        reward.setListener(recorder(CfRewardVideoListener.class));
        reward.load(activity);
        idle();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded"), events);
        assertTrue(reward.isAdReady());

        // Showing needs an approved order, and the order request cannot be built here, so show
        // reports error 223 with a description that names ad.rewardOrder.
        reward.show(activity);
        idle();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdFailed 223"), events);
        // The description is also the assertion message, so a failure prints it.
        assertTrue(lastError.getDesc(), lastError.getDesc().contains("ad.rewardOrder not built"));
    }

    @Test
    public void aPlacementNobodyRegisteredReports222() {
        // A position id that nobody registered fails at load time with code 222 and leaves the ad
        // not ready.
        CfRewardVideoAd reward = ad.gotRewardVideoAd(activity, "nobody", "cp-order", "");
        reward.setListener(recorder(CfRewardVideoListener.class));
        reward.load(activity);
        idle();
        assertEquals(Arrays.asList("onRewardedVideoAdFailed 222"), events);
        assertFalse(reward.isAdReady());
    }

    @Test
    public void serverCallsReportTheRequestThatCannotBeBuiltToTheirListeners() {
        // One listener serves all three CfNormalListener calls, so their failures land in events
        // in call order.
        CfNormalListener listener = recorder(CfNormalListener.class);
        ad.init(activity, "1001", "app-key", null, listener);
        ad.cashOut(activity, "1", "2", listener);
        ad.cashOutList(activity, true, 1, 10, listener);
        ad.login(activity, recorder(CfLoginListener.class));
        // No looper idle comes before this check, so all four failures are reported while the
        // calls run.
        assertEquals(Arrays.asList("onFail", "onFail", "onFail", "onFail"), events);
    }

    @Test
    public void aSucceededInitStartsTheChannelWithTheReplysAppIdAndFailsWithoutChannelData() {
        // The same InitDao is given to the listener and returned by getInitDao, so setting
        // topOnData later changes what both paths see.
        final InitDao dao = new InitDao();
        CfAd fresh = new CfAd();
        // The overriding init succeeds at once with no network call, which leaves CfAd's own
        // handling of the reply as the code under test.
        fresh.cfAdSdk = new CfAdSdk() {
            @Override
            public void init(Context context, String appId, String appKey, CfNormalListener listener) {
                listener.onSucceed(dao);
            }

            @Override
            public InitDao getInitDao() {
                return dao;
            }
        };
        // The channel proxy records the method name with its second and third arguments, which for
        // init are the app id and key taken from the reply.
        fresh.channel = (CommonInterface) Proxy.newProxyInstance(CommonInterface.class.getClassLoader(),
                new Class<?>[]{CommonInterface.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + args[1] + " " + args[2]);
                    return null;
                });
        // The reply has no topOnData yet, so init reports onFail and the channel is not called.
        fresh.init(activity, "1001", "app-key", null, recorder(CfNormalListener.class));
        assertEquals(Arrays.asList("onFail"), events);

        dao.topOnData = new ToponData();
        dao.topOnData.toponAppId = "a1001";
        dao.topOnData.toponKey = "k1001";
        fresh.init(activity, "1001", "app-key", null, recorder(CfNormalListener.class));
        // With topOnData set, the channel's init gets a1001 and k1001 from the reply rather than
        // the 1001 and app-key passed to CfAd.init.
        assertEquals(Arrays.asList("onFail", "init a1001 k1001"), events);
    }

    @Test
    public void bannerShowsAfterLoadAndClosesOnDestroy() {
        CfBannerView banner = ad.gotBannerView(activity, "27");
        banner.setListener(recorder(CfBannerListener.class));
        banner.load(activity);
        idle();
        assertTrue(banner.isAdReady());
        // After loading, the banner holds the ad as its single child view.
        assertEquals(1, banner.getChildCount());
        banner.destroy();
        idle();
        // onBannerShow arrives without any show call, so loading alone displays the banner;
        // destroy produces onBannerClose.
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow 27", "onBannerClose 27"), events);
    }

    @Test
    public void interstitialShowGivesShowAndClose() {
        CfInterstitial interstitial = ad.gotInterstitial(activity, "28");
        interstitial.setListener(recorder(CfInterstitialListener.class));
        interstitial.load(activity);
        idle();
        interstitial.show(activity);
        idle();
        // A single show call yields both show and close, so the close needs no user action.
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow 28", "onInterstitialAdClose 28"), events);
    }

    @Test
    public void splashShowGivesShowAndDismiss() {
        // Unlike the other ad types, the splash takes its listener when it is created.
        CfSplashAd splash = ad.gotSplashAd(activity, "27", recorder(CfSplashAdListener.class), 3000);
        splash.load(activity);
        idle();
        assertTrue(splash.isAdReady());
        // show needs a container to hold the splash view.
        splash.show(activity, new FrameLayout(activity));
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow 27", "onAdDismiss 27"), events);
    }

    @Test
    public void nativeAdRendersThroughTheCallersRendererThenReportsImpressionAndClose() {
        // The renderer returns these two views, so renderAdView can check by identity that the SDK
        // hands the same objects back.
        final View close = new View(activity);
        final View adView = new View(activity);
        CfNative nativeAd = ad.gotNative(activity, "28");
        nativeAd.setListener(recorder(CfNativeNetworkListener.class));
        nativeAd.setEventListener(recorder(CfNativeEventListener.class));
        nativeAd.setDislikeCallbackListener(recorder(CfDislikeCallbackListener.class));
        nativeAd.setNativeAdRenderer(new CfNativeAdRenderer() {
            @Override
            public View createView(Context context, int networkType) {
                return adView;
            }

            @Override
            public View getCloseView() {
                return close;
            }

            @Override
            public void renderAdView(View view, CfCustomNativeAd cfNativeAd) {
                // Records true only if the view is the one createView returned and the ad's extra
                // info carries the renderer's close view.
                events.add("renderAdView " + (view == adView && cfNativeAd.getExtraInfo().getCloseView() == close));
            }

            @Override
            public List<View> getClickViews() {
                return null;
            }
        });
        nativeAd.load(activity);
        idle();
        FrameLayout container = new FrameLayout(activity);
        // Showing puts a CfNativeAdView into the container; after idling, the ad is rendered and
        // its impression reported.
        nativeAd.showNativeAd(container, 300, 200);
        idle();
        // The click is checked with no idle after it, so onAdCloseButtonClick is delivered during
        // performClick.
        close.performClick();
        assertEquals(Arrays.asList("onNativeAdLoaded", "renderAdView true", "onAdImpressed 28", "onAdCloseButtonClick 28"), events);
        assertTrue(container.getChildAt(0) instanceof CfNativeAdView);
    }
}
