/*
 * Drives SjyxSDK through the calls a game makes, against the local server ServerFixture starts,
 * and checks the resulting callbacks, dialogs, started intents and static state. The listeners
 * record each callback as a string in heard, so a test compares the whole sequence or only last().
 * SjyxSDK is one shared instance and AppConfig is static, so setUp logs out before each test.
 * start() and login() chain start-up with the permission already granted, acceptance of the
 * privacy prompt and a login whose callback has arrived; most tests begin with them.
 */
package com.ralveto.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cf.cfadsdk.remote.bean.NoticeConfig;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginListener;
import com.ralveto.component.DialogActivity;
import com.ralveto.component.PermissionActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.wight.AccountBindDialog;
import com.ralveto.wight.AccountSelDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.LibaoBindDialog;
import com.ralveto.wight.PrivateDialog;
import com.ralveto.wight.VisitorDialog;
import com.ralveto.wight.WebDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ralveto.ServerFixture;

/**
 * The SDK's jobs as the game drives them, against the stand-in server on a free port: start-up,
 * login and the dialogs that follow it, exit.
 */
@RunWith(RobolectricTestRunner.class)
public class SjyxSDKTest extends ServerFixture {
    /**
     * The same instance in every test, so a user or flag set by one test stays until setUp's
     * logout.
     */
    private final SjyxSDK sdk = SjyxSDK.getInstance();
    /**
     * Callbacks in arrival order; init's success and failure both add "init " plus the message, so
     * only the message ("success" or "fail") tells them apart.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    private final InitListener initListener = new InitListener() {
        @Override
        public void Success(String msg) {
            heard.add("init " + msg);
        }

        @Override
        public void fail(String msg) {
            heard.add("init " + msg);
        }
    };

    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(UserInfo user) {
            // Records "guest" instead of a name for guest accounts, so an assertion can tell a
            // guest login from a named one.
            heard.add("login " + (user.guest ? "guest" : user.userName));
        }

        @Override
        public void onFail(String msg) {
            heard.add("login failed " + msg);
        }

        @Override
        public void onLogout() {
            heard.add("logout");
        }
    };

    @Before
    public void setUp() {
        // A fresh activity each test; dialogs and the intents it starts are read from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK and AppConfig are static: an earlier test's user goes.
        sdk.logout();
    }

    private static void type(Dialog dialog, String id, String text) {
        ServerFixture.<TextView>view(dialog, id).setText(text);
    }

    private String last() {
        // Returns "" when nothing has been heard, so the startsWith checks in the awaits work
        // before any callback arrives.
        return heard.isEmpty() ? "" : heard.get(heard.size() - 1);
    }

    /**
     * Start-up with the permission granted, up to the agreed privacy prompt.
     */
    private void start() throws Exception {
        // Granting READ_PHONE_STATE first means init shows the privacy prompt without starting
        // PermissionActivity, which the first test shows it does otherwise.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        sdk.init(activity, 1001, "key", initListener);
        // init reports nothing until the prompt is accepted, so the success is checked only after
        // the tap.
        click(awaitDialog(PrivateDialog.class), "btn_ok");
        assertEquals("init success", last());
    }

    private void login() throws Exception {
        // Cleared so the await waits for this login's own callback and not for an earlier one.
        heard.clear();
        sdk.login(activity, loginListener);
        // The "login" prefix matches both onSuccess and onFail ("login failed ..."), but not
        // "logout".
        await(() -> last().startsWith("login"));
    }

    @Test
    public void startUpAsksThePermissionThenPrivacyAndSucceedsWithTheNotice() throws Exception {
        // No permission is granted here, so init starts PermissionActivity, which Robolectric
        // records but doesn't create; the test builds it from the recorded intent.
        sdk.init(activity, 1001, "key", initListener);
        Intent permission = shadowOf(activity).getNextStartedActivity();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Request code 1 with grant result 0 (PERMISSION_GRANTED); the screen finishes once it has
        // the answer.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertTrue(screen.isFinishing());

        Dialog privacy = awaitDialog(PrivateDialog.class);
        assertTrue(heard.isEmpty());
        click(privacy, "btn_ok");
        assertEquals(Arrays.asList("init success"), heard);

        // Two seconds of looper time pass before the notice is started as a DialogActivity, which
        // is then built from its recorded intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof WebDialog && notice.isShowing());
        assertEquals("公告", ServerFixture.<TextView>view(notice, "tv_Title").getText().toString());
    }

    @Test
    public void theNoticesLinksGiveTheUsersIdAndTokenToTheServersPagesAlone() throws Exception {
        // An enabled notice entry pointing outside the server, added to the static list and
        // removed in finally so later tests don't show it.
        NoticeConfig outside = new NoticeConfig();
        outside.setName("news");
        outside.setOpen("1");
        outside.setUrl("https://example.com/news");
        AppConfig.noticeConfigList.add(outside);
        try {
            start();
            login();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            Dialog notice = ShadowDialog.getLatestDialog();
            WebView page = view(notice, "result_url");
            String own = server.getUrl() + "page/rules";
            UserInfo user = UserManager.getInstance().getCurrentUser();
            // Expected result: the server's own page opens with uid and token appended, while the
            // outside link and the grid button's URL open unchanged.
            page.getWebViewClient().shouldOverrideUrlLoading(page, own);
            page.getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/a?b=1");
            GridView buttons = view(notice, "grid");
            buttons.getAdapter().getView(0, null, buttons).performClick();
            List<String> opened = new ArrayList<>();
            // Each call pops one recorded intent from the application until none is left.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened.add(intent.getDataString());
            }
            // The latest first.
            assertEquals(Arrays.asList("https://example.com/news", "https://example.com/a?b=1",
                    own + "?uid=" + user.uid + "&token=" + user.token), opened);
        } finally {
            AppConfig.noticeConfigList.clear();
        }
    }

    @Test
    public void initRefusedWith10001OffersARetry() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // appId 0 is refused; the alert carries the server's message ("缺少参数 appId") and offers a
        // retry.
        sdk.init(activity, 0, "key", initListener);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缺少参数 appId", shadowOf(retry).getMessage().toString());
        // The negative button declines the retry, so init ends with "fail".
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("init fail"), heard);
    }

    @Test
    public void aGuestIsRemindedToBindAndTheBoundAccountIsOfferedNextTime() throws Exception {
        start();
        login();
        assertEquals("login guest", last());
        UserInfo guest = UserManager.getInstance().getCurrentUser();
        assertTrue(AppConfig.isLogined);
        // A login sets the static logged-in flag and copies the user's token into AppConfig.
        assertEquals(guest.token, AppConfig.EncryptToken);
        // The real-name check comes first; the reminder waits two hours after the first login.
        click(awaitDialog(IdentifyDialog.class), "btn_rn_close");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        sdk.logout();
        assertNull(UserManager.getInstance().getCurrentUser());
        // Three hours back passes the two-hour wait, so at the next login the visitor reminder
        // follows the real-name check.
        activity.getSharedPreferences(guest.uid + "_record", 0).edit()
                .putString("first_login_time", "" + (System.currentTimeMillis() - 3 * 3600 * 1000L)).apply();
        login();
        click(awaitDialog(IdentifyDialog.class), "btn_rn_close");
        click(awaitDialog(VisitorDialog.class), "btn_accept");
        Dialog bind = awaitDialog(AccountBindDialog.class);
        // A name built from the guest's uid, which the saved-users list and the account picker are
        // later checked against.
        type(bind, "usernamedt", "player" + guest.uid);
        type(bind, "etPwd", "secret1");
        click(bind, "useelogin");
        await(() -> !bind.isShowing());
        // After binding, the named account heads the saved users.
        assertEquals("player" + guest.uid, UserManager.getInstance().getSavedUsers().get(0).userName);

        sdk.logout();
        heard.clear();
        sdk.login(activity, loginListener);
        // With a saved named account, login shows the account picker instead of logging in at
        // once.
        ListView accounts = view(awaitDialog(AccountSelDialog.class), "lv_accounts");
        assertEquals("player" + guest.uid, accounts.getAdapter().getItem(0));
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        await(() -> last().startsWith("login"));
        assertEquals("login player" + guest.uid, last());
        // The bound account keeps the uid it had as a guest.
        assertEquals(guest.uid, UserManager.getInstance().getCurrentUser().uid);
    }

    @Test
    public void realNameWithAValidIdSetsTheAgeAndAWrongOneShowsTheServersMessage() throws Exception {
        start();
        login();
        Dialog identify = awaitDialog(IdentifyDialog.class);
        type(identify, "et_rn_name", "张三");
        // The server refuses this id; the same digits ending in X are accepted below.
        type(identify, "et_rn_id", "110105194912310021");
        click(identify, "btn_bind_identify");
        await(() -> "姓名或身份证号码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(identify.isShowing());
        // A refusal leaves age at -1 and the dialog open.
        assertEquals(-1, AppConfig.age);

        type(identify, "et_rn_id", "11010519491231002X");
        click(identify, "btn_bind_identify");
        await(() -> !identify.isShowing());
        // The expected age is the whole years from 1949-12-31 to today.
        assertEquals(Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears(), AppConfig.age);
        // The older 15-digit number carries the same birth date without the century.
        assertEquals(AppConfig.age, IdentifyDialog.getAge("110105491231002"));

        // The server keeps the age: the next login brings it back instead of the check.
        sdk.logout();
        login();
        assertEquals(Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears(), AppConfig.age);
        // Because the server returned the age, the login goes on to the gift dialog with no
        // real-name dialog.
        assertTrue(awaitDialog(LibaoBindDialog.class).isShowing());
    }

    @Test
    public void theGiftDialogGivesTheCodeAfterBindingAPhone() throws Exception {
        start();
        // Without the real-name check at log-on, a user without a phone is asked to bind one.
        AppConfig.validateConfig.login.enabled = false;
        login();
        Dialog gift = awaitDialog(LibaoBindDialog.class);
        type(gift, "et_phone", "13800138000");
        // smsCode taps "btn_get_code" and returns the six-digit code the server prints for this
        // phone.
        type(gift, "et_code", smsCode("13800138000", () -> click(gift, "btn_get_code")));
        click(gift, "btn_get_libao");
        await(() -> ServerFixture.<TextView>view(gift, "tv_libaoma").getText().toString().startsWith("GIFT"));
        // Binding the phone through the gift dialog turns the bund_mobile flag false.
        assertFalse(AppConfig.bund_mobile);
    }

    @Test
    public void theCustomerDialogClosesOrOpensTheServicePage() throws Exception {
        start();
        sdk.showKefu(activity);
        // The cancel button closes the dialog without starting anything.
        click(ShadowDialog.getLatestDialog(), "btn_cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String service = server.getUrl() + "page/service";
        // Without a resolving activity for the service URL there would be nothing to open; with
        // one, the SDK starts a chooser whose EXTRA_INTENT is the view intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(service)),
                ShadowResolveInfo.newResolveInfo("browser", "standin.browser", "standin.browser.Main"));
        sdk.showKefu(activity);
        click(ShadowDialog.getLatestDialog(), "btn_sure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(service, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
    }

    @Test
    public void theDownloadBoxDownloadsTheServersPackage() throws Exception {
        start();
        sdk.showDownLoadBox(activity, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object result) {
                heard.add("download box " + result);
            }
        });
        // The tap reports success to the listener at once and queues the box download with the
        // DownloadManager.
        click(ShadowDialog.getLatestDialog(), "btn_check");
        assertEquals("download box success", last());
        // Index 0 is the first request queued to the shadowed DownloadManager.
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals(server.getUrl() + "download/box.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void theExitDialogCancelsOrExits() {
        ExitListener listener = new ExitListener() {
            @Override
            public void fail(String msg) {
                heard.add("stay");
            }

            @Override
            public void exit_success(String msg) {
                heard.add("exit");
            }
        };
        // No login is needed here; a user with uid "1" is set directly so that clearing it on exit
        // can be seen.
        UserManager.getInstance().init(activity);
        UserInfo user = new UserInfo();
        user.uid = "1";
        UserManager.getInstance().setCurrentUser(user);

        sdk.exit(activity, listener);
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel reports fail ("stay") and keeps the current user.
        click(exit, "dialog_cancel");
        assertFalse(exit.isShowing());
        assertEquals(Arrays.asList("stay"), heard);
        assertEquals(user, UserManager.getInstance().getCurrentUser());

        sdk.exit(activity, listener);
        click(ShadowDialog.getLatestDialog(), "dialog_exit");
        // The exit callback and the clearing of the user happen only within 100 ms of looper time
        // after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("stay", "exit"), heard);
        assertNull(UserManager.getInstance().getCurrentUser());
    }
}
