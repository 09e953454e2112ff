/*
 * Exercises the pay screen (PayActivity) and the user centre (UserActicity) for the guest that
 * setUp logs in through the local server, with init accepted and the real-name dialog closed. Pay
 * tests start an order through sdk.payment, build the PayActivity from its recorded intent, wait
 * for the pay ways to load, pay with the first one and wait for the PayDetailFragment's WebView to
 * load the cashier URL, which some tests fetch over HTTP to read the server's view of the order.
 * User-centre tests call CFJavaScriptInterface methods directly, as the page's script would, and
 * check the dialogs and activities that follow.
 */
package com.ralveto.module;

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
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralveto.common.InitListener;
import com.ralveto.common.LoginListener;
import com.ralveto.common.PaymentInfo;
import com.ralveto.component.PayActivity;
import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.pay.checkout.PayDetailFragment;
import com.ralveto.module.user.fragment.CFJavaScriptInterface;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.wight.AccountBindDialog;
import com.ralveto.wight.AgreementandPricyDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.LoadingDialog;
import com.ralveto.wight.PayNoticeDialog;
import com.ralveto.wight.PrivateDialog;
import com.ralveto.wight.SetPswDialog;
import com.ralveto.wight.UpdataDialog;
import com.ralveto.wight.UpdateTipsDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import com.ralveto.ServerFixture;

/**
 * The pay screen and the user centre as the game and the user centre's page open them, for a guest
 * logged in through the stand-in server on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAndUserCentreTest extends ServerFixture {
    private final SjyxSDK sdk = SjyxSDK.getInstance();
    private Activity activity;
    private UserInfo user;

    /**
     * Start-up with the privacy agreed, and a guest's login whose real-name check is put off.
     */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the user and static state an earlier test left behind.
        sdk.logout();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Empty listeners: each test judges the outcome from dialogs, screens and static state.
        sdk.init(activity, 1001, "key", new InitListener() {
            @Override
            public void Success(String msg) {
            }

            @Override
            public void fail(String msg) {
            }
        });
        click(awaitDialog(PrivateDialog.class), "btn_ok");
        sdk.login(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo user) {
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onLogout() {
            }
        });
        // Closing the real-name dialog leaves the guest logged in without a check; the user is
        // read only after that.
        click(awaitDialog(IdentifyDialog.class), "btn_rn_close");
        user = UserManager.getInstance().getCurrentUser();
    }

    private static String text(Object screen, String id) {
        return ServerFixture.<TextView>view(screen, id).getText().toString();
    }

    /**
     * Creates the activity of the type that was started last (earlier starts are skipped).
     */
    private static <T extends Activity> T started(Class<T> type) {
        Intent intent;
        // Pops recorded starts newest first, skipping any whose component is not the wanted class.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        // Robolectric only records a start, so the activity is built from that intent here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The game's order of 6 yuan on the pay screen, once its pay ways have loaded.
     */
    private Activity openPayScreen() throws Exception {
        PaymentInfo order = new PaymentInfo();
        order.setUid(user.uid);
        order.setBillNo("cp1");
        // A 6-yuan order with bill number "cp1", which the records-page test asks to repay.
        order.setAmount(6);
        order.setProductname("60 gems");
        sdk.payment(activity, order);
        return payScreen();
    }

    /**
     * The pay screen that was started last, once its pay ways have loaded.
     */
    private static Activity payScreen() throws Exception {
        Activity pay = started(PayActivity.class);
        GridView grid = view(pay, "grid");
        // The pay ways arrive from the server on another thread; the grid stays empty until then.
        await(() -> grid.getAdapter().getCount() > 0);
        return pay;
    }

    private static void payWithTheFirstWay(Activity pay) {
        GridView grid = view(pay, "grid");
        // Selects the first way ("支付宝") and then confirms the payment.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(pay, "btn_sure_pay");
    }

    /**
     * The coupon dialog: the first tap loads the coupons, it comes with the next.
     */
    private static AlertDialog couponDialog(Activity pay) throws Exception {
        // The first tap shows a loading dialog while the coupons are fetched; only the second tap
        // opens the list as an AlertDialog.
        click(pay, "layout_coupon");
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        click(pay, "layout_coupon");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The page interface of the user centre, opened on its home page.
     */
    private CFJavaScriptInterface userCentrePage() {
        Activity centre = Robolectric.buildActivity(UserActicity.class, UserActicity.getCreateIntent(activity, "home")).setup().get();
        // The page's interface is registered on the WebView under "CFJSInterface"; taking it from
        // the shadow lets tests call its methods directly.
        return (CFJavaScriptInterface) shadowOf((WebView) view(centre, "webview")).getJavascriptInterface("CFJSInterface");
    }

    private static String awaitCashier(Activity pay) throws Exception {
        // Waits until the content fragment is a PayDetailFragment and its WebView has loaded some
        // URL.
        await(() -> pay.getFragmentManager().findFragmentById(android.R.id.content) instanceof PayDetailFragment
                && shadowOf((WebView) pay.getFragmentManager().findFragmentById(android.R.id.content).getView()).getLastLoadedUrl() != null);
        return shadowOf((WebView) pay.getFragmentManager().findFragmentById(android.R.id.content).getView()).getLastLoadedUrl();
    }

    @Test
    public void thePayScreenShowsTheOrderAndTheServersPayWays() throws Exception {
        Activity pay = openPayScreen();
        assertEquals("6.0", text(pay, "tv_amount"));
        GridView grid = view(pay, "grid");
        // The server offers exactly two ways, in this order.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("支付宝", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        assertEquals("微信支付", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
    }

    @Test
    public void webPayShowsTheCashierPageOfTheOrderWhichStaysUnpaid() throws Exception {
        Activity pay = openPayScreen();
        payWithTheFirstWay(pay);
        String cashier = awaitCashier(pay);
        assertTrue(cashier, cashier.startsWith(server.getUrl() + "pay/web?order="));
        // Fetches the cashier page over HTTP; the "\\A" delimiter makes the whole stream one
        // token.
        String page = new Scanner(new URL(cashier).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The page names the product and shows the order as unpaid ("未支付").
        assertTrue(page, page.contains("60 gems") && page.contains("未支付"));
    }

    @Test
    public void aCouponLowersTheAmountAndOneCoveringItAllOffersVoucherPay() throws Exception {
        Activity pay = openPayScreen();
        AlertDialog coupons = couponDialog(pay);
        // The first coupon takes 1 yuan off: 6.0 becomes 5.0, the original price is shown, and the
        // pay ways stay visible.
        shadowOf(coupons).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.0", text(pay, "tv_amount"));
        assertEquals("6.0", text(pay, "tv_original_price"));
        assertEquals(View.VISIBLE, view(pay, "layout_pay_getconfig").getVisibility());

        click(pay, "layout_coupon");
        // Each tap builds a new AlertDialog, so the wait needs one that is not the earlier list.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != coupons && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The second coupon covers all 6 yuan: the amount is 0.0 and voucher pay replaces the pay
        // ways.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.0", text(pay, "tv_amount"));
        assertEquals(View.VISIBLE, view(pay, "layout_voucherpay").getVisibility());
        assertEquals(View.GONE, view(pay, "layout_pay_getconfig").getVisibility());
    }

    @Test
    public void theServerTakesTheCouponOffTheOrderAndUsesItUp() throws Exception {
        Activity pay = openPayScreen();
        shadowOf(couponDialog(pay)).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        payWithTheFirstWay(pay);
        String page = new Scanner(new URL(awaitCashier(pay)).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The server charges 5.0 yuan once the 1-yuan coupon is applied.
        assertTrue(page, page.contains("金额 5.0 元"));
        // A new order's coupon list now holds only "6元代金券", so the coupon used above is gone.
        assertEquals("[6元代金券]", Arrays.toString(shadowOf(couponDialog(openPayScreen())).getItems()));
    }

    @Test
    public void thePayNoticeShowsWhenThePayScreenOpensUntilTheUserAsksNotToBeReminded() throws Exception {
        openPayScreen();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof PayNoticeDialog && notice.isShowing());
        assertEquals("充值须知", text(notice, "paybase_title"));
        // Ticking "don't remind" and confirming stops the notice from showing when the next pay
        // screen opens.
        click(notice, "cbx_check");
        click(notice, "btn_check");
        assertFalse(notice.isShowing());
        openPayScreen();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayNoticeDialog);
    }

    @Test
    public void aRequiredRealNameCheckComesBeforePay() throws Exception {
        // A static flag; with it on, paying shows the real-name dialog instead of the cashier.
        AppConfig.validateConfig.realName.enabled = true;
        Activity pay = openPayScreen();
        payWithTheFirstWay(pay);
        Dialog identify = awaitDialog(IdentifyDialog.class);
        assertFalse(pay.getFragmentManager().findFragmentById(android.R.id.content) instanceof PayDetailFragment);
        ServerFixture.<TextView>view(identify, "et_rn_name").setText("张三");
        ServerFixture.<TextView>view(identify, "et_rn_id").setText("11010519491231002X");
        click(identify, "btn_bind_identify");
        // An accepted id lets the payment go on to the cashier with no further tap.
        assertTrue(awaitCashier(pay).contains("pay/web?order="));
        assertFalse(identify.isShowing());
    }

    @Test
    public void theUserCentreLoadsItsHomePage() throws Exception {
        Activity centre = Robolectric.buildActivity(UserActicity.class, UserActicity.getCreateIntent(activity, "home")).setup().get();
        WebView web = view(centre, "webview");
        // The home page is a file under the app's external files directory and is loaded by its
        // file URL.
        File home = new File(centre.getExternalFilesDir(null), "user/index.html");
        assertTrue(home.isFile());
        assertEquals("file://" + home.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // Reporting the page as finished is what hides the loading dialog.
        web.getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(loading.isShowing());
    }

    @Test
    public void theRecordsPageRepaysAnUnpaidOrderAndShowsTheRefusalOfAnUnknownOne() throws Exception {
        Activity pay = openPayScreen();
        payWithTheFirstWay(pay);
        String cashier = awaitCashier(pay);
        CFJavaScriptInterface page = userCentrePage();
        // "cp1" is the unpaid order from above; repaying it reaches the same cashier URL.
        page.reCharge("cp1");
        Activity repay = payScreen();
        payWithTheFirstWay(repay);
        assertEquals(cashier, awaitCashier(repay));
        // The server doesn't know "cp0", so paying shows its refusal toast ("订单不存在或已支付").
        page.reCharge("cp0");
        payWithTheFirstWay(payScreen());
        await(() -> "订单不存在或已支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePagesCallsBearNoUserAndNoDialer() throws Exception {
        CFJavaScriptInterface page = userCentrePage();
        // After logout, setAppAccount adds no saved user, while reCharge still starts a pay
        // screen.
        sdk.logout();
        int saved = UserManager.getInstance().getSavedUsers().size();
        page.setAppAccount("{\"username\":\"player1\",\"pwd\":\"secret1\"}");
        assertEquals(saved, UserManager.getInstance().getSavedUsers().size());
        page.reCharge("cp1");
        started(PayActivity.class);
        // With activity checks on, starting an intent no activity resolves throws, so call passes
        // only if it starts no such intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.call("10086");
    }

    @Test
    public void theUpdateCheckSaysTheAppIsUpToDateElseOffersTheServersVersion() throws Exception {
        CFJavaScriptInterface page = userCentrePage();
        // The app's version is current, so the tips dialog comes with tv_update hidden.
        page.checkupdate();
        Dialog upToDate = awaitDialog(UpdateTipsDialog.class);
        assertEquals(View.GONE, view(upToDate, "tv_update").getVisibility());
        upToDate.dismiss();

        // With sdk.latest_version at 9.9 while init runs, start-up offers an UpdataDialog; the
        // property is cleared afterwards so other tests see no update.
        System.setProperty("sdk.latest_version", "9.9");
        try {
            // A null init listener is passed here; the test still gets past the privacy prompt and
            // sees the update offer.
            sdk.init(activity, 1001, "key", null);
            click(awaitDialog(PrivateDialog.class), "btn_ok");
            // The start offers it first.
            awaitDialog(UpdataDialog.class).dismiss();
        } finally {
            System.clearProperty("sdk.latest_version");
        }
        page.checkupdate();
        click(awaitDialog(UpdataDialog.class), "button_updata");
        assertEquals(View.VISIBLE, view(awaitDialog(UpdateTipsDialog.class), "tv_update").getVisibility());
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals(server.getUrl() + "download/app-9.9.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void bindingAPhoneInTheBindDialogSetsThePhoneState() throws Exception {
        // Before binding, this guest's bund_mobile flag is true.
        assertTrue(AppConfig.bund_mobile);
        CFJavaScriptInterface page = userCentrePage();
        page.toBind();
        Dialog bind = awaitDialog(AccountBindDialog.class);
        // Switches the dialog to phone binding, whose fields are etphone and etPwd.
        click(bind, "rb_phone");
        ServerFixture.<TextView>view(bind, "etphone").setText("13900139000");
        ServerFixture.<TextView>view(bind, "etPwd").setText("secret1");
        // The first code is thrown away; the test waits out the minute and asks for a new one.
        smsCode("13900139000", () -> click(bind, "useelogin"));
        // Once the minute is over, the resend text asks for a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        String code = smsCode("13900139000", () -> click(bind, "tv_send_again"));
        // Entering the code alone completes the binding and closes the dialog, with no further
        // tap.
        ServerFixture.<TextView>view(bind, "cf_phone_code").setText(code);
        await(() -> !bind.isShowing());
        assertFalse(AppConfig.bund_mobile);
    }

    @Test
    public void theSetPasswordDialogSendsBothFieldsAndHidesTheKeyboardWhenShownAgain() throws Exception {
        userCentrePage().toSetPsw();
        Dialog psw = awaitDialog(SetPswDialog.class);
        ServerFixture.<TextView>view(psw, "et_psw").setText("secret1");
        ServerFixture.<TextView>view(psw, "et_psw_2").setText("secret2");
        click(psw, "btn_set_psw");
        // Two different passwords are refused with the message in the dialog's own text view, and
        // the dialog stays open.
        await(() -> "两次密码不一致或不是6-16位".equals(text(psw, "tv_rn_toast")));
        assertTrue(psw.isShowing());

        Dialog bind = new AccountBindDialog(activity);
        // No assertion follows: the loop only checks that showing again, focusing the password
        // field and a touch at the origin run without throwing on both dialogs.
        for (Dialog dialog : Arrays.asList(psw, bind)) {
            dialog.show();
            dialog.dismiss();
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            ServerFixture.<TextView>view(dialog, dialog == psw ? "et_psw" : "etPwd").requestFocus();
            dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    @Test
    public void thePagesCallsReachTheirDialogsAndPages() throws Exception {
        Activity centre = Robolectric.buildActivity(UserActicity.class, UserActicity.getCreateIntent(activity, "home")).setup().get();
        CFJavaScriptInterface page = (CFJavaScriptInterface) shadowOf((WebView) view(centre, "webview")).getJavascriptInterface("CFJSInterface");
        // The account parameters carry the uid under "b" and the appId 1001 under "d".
        JSONObject account = new JSONObject(page.getAccountParam());
        assertEquals(user.uid, account.getString("b"));
        assertEquals("1001", account.getString("d"));
        // The cache is written as a JSON object and read back by key.
        page.setAppCache("{\"lastVisit\":\"today\"}");
        assertEquals("today", page.getAppCache("lastVisit"));

        page.toBind();
        awaitDialog(AccountBindDialog.class).dismiss();
        page.toSetPsw();
        awaitDialog(SetPswDialog.class).dismiss();

        // "lianxikefu" opens a new UserActicity on guest3.html; "yonghuxieyi" opens one that shows
        // the agreement dialog.
        page.openAppPage("lianxikefu");
        shadowOf(Looper.getMainLooper()).idle();
        WebView service = view(started(UserActicity.class), "webview");
        assertTrue(shadowOf(service).getLastLoadedUrl().endsWith("/user/guest3.html"));
        page.openAppPage("yonghuxieyi");
        shadowOf(Looper.getMainLooper()).idle();
        started(UserActicity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementandPricyDialog);

        // switchLogin clears the user and finishes the centre within 500 ms of looper time.
        page.switchLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(UserManager.getInstance().getCurrentUser());
        assertTrue(centre.isFinishing());
    }
}
