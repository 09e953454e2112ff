/*
 * Runs MainActivity, and in one test AdDemoActivity, under Robolectric against ServerFixture's
 * server, acting as the user through dialogs and views and as the page through the JsSdk bound as
 * cfyx. Because the web view runs no script, what the app sends the page is read from the last
 * loaded URL, such as a javascript: call. setUp clears any logged-in user and grants the
 * phone-state permission. Most tests begin with start(), which creates the game, passes the
 * privacy and real-name dialogs and captures the page and cfyx. tearDown takes whichever
 * controller a test built through pause, stop and destroy.
 */
package com.h5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cf.cfadsdk.bean.CfRoleInfo;
import com.cf.cfadsdk.common.CfAd;
import com.h5.js.JsSdk;
import com.h5.view.CfProgressDialog;
import com.ralveto.common.PaymentInfo;
import com.ralveto.component.PayActivity;
import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.BaseFragment;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.wight.Exitdialog;
import com.ralveto.wight.FollowDialog;
import com.ralveto.wight.GreenPlayDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.PrivateDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import com.ralveto.ServerFixture;

/**
 * The H5 game app as Android starts it (MainApplication, then MainActivity), against the stand-in
 * server on a free port; the page's calls go through the JsSdk bound as cfyx. The X5 WebView falls
 * back to the system WebView, which runs no script: its loaded URLs tell what the app sent the page.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GameTest extends ServerFixture {
    /**
     * The wildcard lets this hold a MainActivity or an AdDemoActivity controller, so tearDown
     * closes either; each test assigns it, since tearDown would otherwise throw
     * NullPointerException.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity game;
    private android.webkit.WebView page;
    private JsSdk cfyx;
    private UserInfo user;

    @Before
    public void setUp() {
        // Logging out first means no user is left logged in from an earlier test before the
        // activity starts.
        SjyxSDK.getInstance().logout();
        // Granted before any activity is built, so the app finds the permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static android.webkit.WebView systemView(Activity activity, String id) {
        // getView returns the system WebView that the X5 view falls back to; shadowOf needs that
        // view to read loaded URLs and interfaces.
        return (android.webkit.WebView) ServerFixture.<WebView>view(activity, id).getView();
    }

    /**
     * Agrees to the privacy prompt and puts the real-name check off: the user is logged in.
     */
    private void agreeAndLogIn() throws Exception {
        click(awaitDialog(PrivateDialog.class), "btn_ok");
        // Closing the real-name dialog without binding completes the login, after which the
        // current user is read.
        click(awaitDialog(IdentifyDialog.class), "btn_rn_close");
        user = UserManager.getInstance().getCurrentUser();
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = (MainActivity) controller.get();
        agreeAndLogIn();
        page = systemView(game, "webView1");
        // cfyx is read after login because the tests call it as the logged-in page would.
        cfyx = (JsSdk) shadowOf(page).getJavascriptInterface("cfyx");
    }

    private String lastUrl() {
        return shadowOf(page).getLastLoadedUrl();
    }

    private String gameUrl(UserInfo user) {
        // The URL the page is loaded with after login: app 1001, ad position 27, and the user's
        // uid and token.
        return server.getUrl() + "game?appId=1001&adid=27&uid=" + user.uid + "&token=" + user.token;
    }

    @Test
    public void startAsksPrivacyLogsInAndLoadsTheGamePageWithTheUser() throws Exception {
        start();
        assertEquals(gameUrl(user), lastUrl());
        assertEquals(user.uid, CfAd.getInstance().getCfAdSdk().getUserId());
        ViewGroup content = game.findViewById(android.R.id.content);
        // The last child added to the content view is the button that opens the user centre on its
        // home tab.
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent centre = shadowOf(game).getNextStartedActivity();
        assertEquals(UserActicity.class.getName(), centre.getComponent().getClassName());
        assertEquals("home", centre.getStringExtra("tab"));
    }

    @Test
    public void aPaymentOpensThePayScreenWithItsAmountAndProduct() throws Exception {
        start();
        // Keys without quotes and single-quoted values are accepted, so payment parses lenient
        // JSON.
        cfyx.payment("{amount:'6', productid:'p6', productname:'60 gems', billno:'cp1', roleid:'r1', multiple:'10'}");
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The order travels as a Serializable extra under BaseFragment.PAY_INFO.
        PaymentInfo order = (PaymentInfo) intent.getSerializableExtra(BaseFragment.PAY_INFO);
        assertEquals(user.uid, order.getUid());
        assertEquals("60 gems", order.getProductname());
        assertEquals("p6", order.getProductId());
        // The pay screen is built from the very intent the game started.
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The amount "6" shows as "6.0", so the pay screen parses it as a number before displaying
        // it.
        assertEquals("6.0", ServerFixture.<TextView>view(pay, "tv_amount").getText().toString());
    }

    @Test
    public void setExtDataReachesAppConfigTheAdSdkAndTheServer() throws Exception {
        start();
        // The server reports the role on standard output, so System.out is captured; finally puts
        // it back so later output is not lost.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // A role whose time is not a number is not reported.
            cfyx.setExtData("{sceneid:'enterServer', roleid:'r0', rolename:'ghost', role_create_time:'today'}");
            // No role_create_time is given here and the role is still reported, so only a time
            // that is not a number blocks it.
            cfyx.setExtData("{sceneid:'enterServer', roleid:'r1', rolename:'hero', rolelevel:'3', zoneid:'s1', zonename:'S1'}");
            // Waits until the server has logged the role event before the log is checked.
            await(() -> log.toString().contains("event role"));
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("rolename=hero, scene=enterServer"));
        assertFalse(log.toString(), log.toString().contains("ghost"));
        assertEquals("hero", AppConfig.currentRoleName);
        assertEquals("S1", AppConfig.currentServerName);
        CfRoleInfo role = CfAd.getInstance().getCfAdSdk().getRoleInfo();
        // zoneid becomes serverId and rolelevel becomes level.
        assertEquals("s1 r1 hero 3", role.serverId + " " + role.roleId + " " + role.roleName + " " + role.level);
    }

    @Test
    public void aRewardVideoLoadsAndItsShowFailsWith223() throws Exception {
        start();
        // Type "0" only loads, and the page receives on_adresult('0','0').
        cfyx.loadRewardVideoAd("27", "0", "cp1", "");
        await(() -> "javascript:on_adresult('0','0')".equals(lastUrl()));
        // Type "1" loads and shows, and the show fails with 223, reported to the page as '-1' and
        // '223'.
        cfyx.loadRewardVideoAd("27", "1", "cp2", "");
        await(() -> "javascript:on_adresult('-1','223')".equals(lastUrl()));
    }

    @Test
    public void logoutShowsTheSplashWhoseTapLogsInAgain() throws Exception {
        start();
        // The page never runs, so the test tells the client that it has finished, which hides the
        // splash.
        shadowOf(page).getWebViewClient().onPageFinished(page, lastUrl());
        View splash = view(game, "iv_bg");
        assertEquals(View.GONE, splash.getVisibility());
        cfyx.logout();
        // Two seconds of looper time let the delayed logout work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNull(UserManager.getInstance().getCurrentUser());
        splash.performClick();
        click(awaitDialog(IdentifyDialog.class), "btn_rn_close");
        UserInfo again = UserManager.getInstance().getCurrentUser();
        // Logging in again brings back the same uid, and the page reloads with the new session's
        // URL.
        assertEquals(user.uid, again.uid);
        assertEquals(gameUrl(again), lastUrl());
    }

    /**
     * An ID number, with its check digit, of someone born on that day.
     */
    private static String idNumber(LocalDate birth) {
        // Seventeen characters: a six-digit prefix, the birth date as yyyyMMdd, and the digits
        // 002.
        String id = "110105" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "002";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each character is turned into its digit value and multiplied by the weight at its
            // position.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The sum modulo 11 picks the check character; a remainder of 2, for example, selects X.
        return id + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void aMinorWhosePlayTimeIsUpIsLoggedOutAgainAtTheNextLogin() throws Exception {
        // The server's clock stands at noon, so that an hour later is still today.
        Instant noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant();
        // Only the server's clock is fixed, while today's date for the ID number comes from the
        // test's own clock.
        server.setClock(Clock.fixed(noon, ZoneId.systemDefault()));
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            game = (MainActivity) controller.get();
            click(awaitDialog(PrivateDialog.class), "btn_ok");
            Dialog identify = awaitDialog(IdentifyDialog.class);
            ServerFixture.<TextView>view(identify, "et_rn_name").setText("李四");
            // Born twelve years before today, so the login gives age 12, which the next line waits
            // for in AppConfig.age.
            ServerFixture.<TextView>view(identify, "et_rn_id").setText(idNumber(LocalDate.now().minusYears(12)));
            click(identify, "btn_bind_identify");
            await(() -> AppConfig.age == 12);
            // An hour later on the app's clock and the server's, today's 60 minutes are up.
            server.setClock(Clock.fixed(noon.plus(Duration.ofHours(1)), ZoneId.systemDefault()));
            // An hour on the looper, together with the server clock moved by the same hour, uses
            // up the day's play time and brings up GreenPlayDialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            assertTrue(ShadowDialog.getLatestDialog() instanceof GreenPlayDialog);
            // Six more seconds of looper time, and the notice has logged the user out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(UserManager.getInstance().getCurrentUser());

            // Tapping the splash logs in again, and the server still knows the age from the
            // earlier binding.
            click(game, "iv_bg");
            await(() -> UserManager.getInstance().getCurrentUser() != null);
            assertEquals(12, AppConfig.age);
            Dialog notice = awaitDialog(GreenPlayDialog.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Six seconds after the new notice it has closed and the user is logged out again.
            assertFalse(notice.isShowing());
            assertNull(UserManager.getInstance().getCurrentUser());
        } finally {
            // Restores the system clock so that later tests see real time.
            server.setClock(Clock.systemDefaultZone());
        }
    }

    @Test
    public void theBackKeyShowsTheExitDialogWhoseExitFinishesTheGame() throws Exception {
        start();
        game.onBackPressed();
        Dialog exit = awaitDialog(Exitdialog.class);
        click(exit, "dialog_exit");
        // A hundred milliseconds of looper time let the exit run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(game.isFinishing());
    }

    @Test
    public void theRightFollowCodeCallsSJFollowCallback() throws Exception {
        start();
        // hasFollow is given the user's uid and token; the empty strings stand for the arguments
        // this check leaves blank.
        assertTrue(cfyx.hasFollow(user.uid, "r1", "1001", "", user.token, "", "", ""));
        assertEquals(0, cfyx.getPhoneVerifyState());
        cfyx.onFollow();
        Dialog follow = awaitDialog(FollowDialog.class);
        ServerFixture.<TextView>view(follow, "et_code").setText("gz1001");
        click(follow, "btn_check");
        // Checked right after the click, so the page receives the callback during performClick.
        assertEquals("javascript:SJFollowCallback('success')", lastUrl());
    }

    @Test
    public void theAdDemoButtonsStartLogInReportAndShowAds() throws Exception {
        controller = Robolectric.buildActivity(AdDemoActivity.class).setup();
        Activity demo = controller.get();
        // The demo's init button starts the SDK and brings up the privacy prompt, so agreeAndLogIn
        // proceeds as it does for MainActivity.
        click(demo, "init");
        agreeAndLogIn();
        assertEquals(gameUrl(user), shadowOf(systemView(demo, "webview")).getLastLoadedUrl());
        click(demo, "setExt");
        assertEquals("rolename", AppConfig.currentRoleName);

        click(demo, "show");
        Dialog loading = ShadowDialog.getLatestDialog();
        // With no ad preloaded, show opens a CfProgressDialog that stays until the load finishes.
        assertTrue(loading instanceof CfProgressDialog && loading.isShowing());
        await(() -> !loading.isShowing());
        // A preloaded ad shows at once, without the spinner.
        click(demo, "reward");
        // Idling lets the reward preload finish before the second show.
        shadowOf(Looper.getMainLooper()).idle();
        click(demo, "show");
        // The same dialog object is checked, and it stays closed, so the preloaded ad shows
        // without the spinner.
        assertFalse(loading.isShowing());
    }

    @Test
    public void resumeAndPauseReachThePageWhichReloadsAfterThreeMinutesAway() throws Exception {
        start();
        controller.pause();
        assertEquals("javascript:on_pause();", lastUrl());
        // Pausing sends on_pause to the page and releases the wake lock, and resuming takes the
        // lock again.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertEquals("javascript:on_resume();", lastUrl());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // A short absence does not reload the page.
        assertEquals(0, shadowOf(page).getReloadInvocations());
        controller.pause();
        // Three minutes and a second away (MainActivity reads the wall clock).
        game.pauseTime -= 181000;
        controller.resume();
        // 181000 ms is three minutes and one second, more than three minutes, so the resume
        // reloads the page once.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }
}
