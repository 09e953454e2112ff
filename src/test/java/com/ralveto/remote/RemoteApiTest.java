/*
 * Runs RemoteApi calls end to end under Robolectric and checks both the callbacks each call
 * produces and the data in its reply. A Recorder subscriber logs every callback by name. run
 * subscribes it and pumps the main looper until "completed" shows up, and reply also insists on
 * exactly onNext then onCompleted before handing back the response. Tests chain calls into flows
 * that depend on earlier replies: a guest login supplies the uid for binding, real-name and order
 * calls, and init data is fed into AppConfig. setUp re-initialises ConfigRemote before each test,
 * and the last test re-initialises it again to point the client at a closed port.
 */
package com.ralveto.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cf.cfadsdk.remote.bean.InitDao;
import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.bean.Balance;
import com.ralveto.remote.bean.CouponList;
import com.ralveto.remote.bean.IdentifyResult;
import com.ralveto.remote.bean.LibaoInfo;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.RedBagInfo;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.user.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralveto.ServerFixture;

/**
 * Each client call against the stand-in server on a free port: its success, and a refusal that
 * reaches onNext with isSuccess false; failures reach onError, and onCompleted comes last.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest extends ServerFixture {
    /**
     * Identity number used for both identity calls; realNameChecksTheIdAndReports expects the age
     * in the reply to be the whole years from 1949-12-31 to today.
     */
    private static final String ADULT_ID = "11010519491231002X";
    /**
     * One shared instance from getInstance serves every test, so its settings come from whatever
     * ConfigRemote.init last read.
     */
    private final RemoteApi api = RemoteApi.getInstance();
    private Context context;

    /**
     * Records, in order, what a call's subscriber hears.
     */
    abstract static class Recorder<T> extends ApiSubscriber<T> {
        /**
         * Callback names in arrival order; run stops polling once this holds "completed", and
         * tests compare the whole list.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Last response given to onNext, left null when onNext never runs.
         */
        ApiResponse<T> response;

        Recorder() {
            super("key", null);
        }

        @Override
        public void onCompleted() {
            events.add("completed");
        }

        @Override
        public void onError(Throwable e) {
            events.add("error");
        }

        @Override
        public void onNext(ApiResponse<T> response) {
            this.response = response;
            events.add("next");
        }

        /**
         * Records the network failure first and then leaves the rest of the handling to
         * ApiSubscriber; the dead-port test expects "network" to be followed by "error" and
         * "completed".
         */
        @Override
        public void networkError(IOException e) {
            events.add("network");
            super.networkError(e);
        }
    }

    /**
     * Runs before each test, so a ConfigRemote re-initialised by an earlier test is read afresh.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ConfigRemote.getInstance().init(context);
    }

    /**
     * Waits at most 2000 rounds of 5 ms sleep plus a main-looper idle, about 10 s, for
     * onCompleted. Idling runs callbacks posted to Robolectric's main looper, which would
     * otherwise stay queued. It never fails on its own when time runs out; the callers' asserts on
     * events catch that.
     */
    private static void run(ApiCall<?> call, Recorder<?> recorder) throws InterruptedException {
        call.subscribe(recorder);
        for (int i = 0; i < 2000 && !recorder.events.contains("completed"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The reply, which must reach onNext and then onCompleted.
     */
    private static <T> ApiResponse<T> reply(ApiCall<?> call, Recorder<T> recorder) throws InterruptedException {
        run(call, recorder);
        // An exact match, so a reply that also reached onError, or a call that timed out in run
        // without "completed", fails here.
        assertEquals(Arrays.asList("next", "completed"), recorder.events);
        return recorder.response;
    }

    /**
     * For calls whose reply data is a plain String, such as SMS, binding and event pushes.
     */
    private ApiResponse<String> text(ApiCall<String> call) throws InterruptedException {
        return reply(call, new Recorder<String>() {
        });
    }

    /**
     * Replaces the device in the login params. With a null name and password the call logs in as a
     * guest, and the same device gets the same guest uid again, as
     * guestBindsPhoneAndAccountThenLogsInWithThem asserts.
     */
    private ApiResponse<UserInfo> login(String device, String userName, String password) throws InterruptedException {
        HashMap<String, Object> params = RequestParams.loginParams(context, userName, password);
        params.put("device", device);
        return reply(api.login("1001", "key", params), new Recorder<UserInfo>() {
        });
    }

    @Test
    public void initRepliesForTheAppsAdsAndFillsAppConfig() throws Exception {
        // The "p1,p2" argument lists the placements whose ids and game link are checked below.
        HashMap<String, Object> params = RequestParams.buildInitParams(context, 1001, "0", 1, "p1,p2", 0);
        InitDao data = reply(api.requestInit("1001", "key", params), new Recorder<InitDao>() {
        }).getData();
        // Each placement comes back as b, the appId 1001 and the placement joined by underscores,
        // e.g. p1 gives b1001_p1.
        assertEquals(Arrays.asList("b1001_p1", "b1001_p2"), data.topOnData.ids);
        assertEquals(server.getUrl() + "game?appId=1001&adid=p1", data.getH5GameUrl());
        assertEquals("1", data.privacyItemsDao.open);

        // Copies the reply into AppConfig's static fields, which the next asserts read.
        AppConfig.cachingInitData(context, data);
        assertTrue(AppConfig.validateConfig.login.enabled);
        assertTrue(AppConfig.validateConfig.payCheck.enabled);
        assertFalse(AppConfig.validateConfig.realName.enabled);
        assertTrue(AppConfig.DESCRIPTION.contains("《"));
        assertEquals("gz1001", AppConfig.followDao.code);

        // Without an appId the reply still reaches onNext and onCompleted, but carries code 10001
        // and isSuccess false.
        params.remove("appId");
        ApiResponse<InitDao> refused = reply(api.requestInit(null, "key", params), new Recorder<InitDao>() {
        });
        assertEquals(10001, refused.getCode());
        assertFalse(refused.isSuccess());
    }

    @Test
    public void guestBindsPhoneAndAccountThenLogsInWithThem() throws Exception {
        UserInfo guest = login("device-bind", null, null).getData();
        assertTrue(guest.guest);
        assertEquals(guest.uid, login("device-bind", null, null).getData().uid);
        // A name and password that match no account are refused rather than falling back to the
        // guest.
        assertFalse(login("device-bind", "nobody", "secret1").isSuccess());

        String phone = "13800138000";
        // The malformed number "12345" is refused before any code is issued.
        assertFalse(text(api.sendSmsCode("1001", "key", RequestParams.smsCodeParams(context, 1001, guest.uid, "12345"))).isSuccess());
        // The six-digit code can only be read from what is printed to System.out during the send.
        // Stdout is swapped for a buffer and restored in finally, even when the assert fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertTrue(text(api.sendSmsCode("1001", "key", RequestParams.smsCodeParams(context, 1001, guest.uid, phone))).isSuccess());
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(log.toString());
        assertTrue(sms.find());
        String code = sms.group(1);
        // Appending "9" gives a seven-digit code that must be refused; the exact code then binds
        // the phone.
        assertFalse(text(api.bindMobile("1001", "key", RequestParams.bindMobileParams(context, guest.uid, code + "9", phone, 1001))).isSuccess());
        assertTrue(text(api.bindMobile("1001", "key", RequestParams.bindMobileParams(context, guest.uid, code, phone, 1001))).isSuccess());

        // The password "123" is refused while "secret1" is accepted for the same name.
        assertFalse(text(api.bindAccount(guest.uid, "1001", "key", RequestParams.bindAccount(guest.uid, null, null, "player1", "123", 1))).isSuccess());
        assertTrue(text(api.bindAccount(guest.uid, "1001", "key", RequestParams.bindAccount(guest.uid, null, null, "player1", "secret1", 1))).isSuccess());
        // Different second and third arguments are refused; only equal ones change the password,
        // to secret2.
        assertFalse(text(api.setPassword("1001", "key", guest.uid, RequestParams.buildSetPswParams(guest.uid, "secret2", "secret3"))).isSuccess());
        assertTrue(text(api.setPassword("1001", "key", guest.uid, RequestParams.buildSetPswParams(guest.uid, "secret2", "secret2"))).isSuccess());

        // After the reset only secret2 works. Logging in from another device yields the guest's
        // uid, now not a guest, with the bound phone, and the phone number also works as the login
        // name.
        assertFalse(login("other", "player1", "secret1").isSuccess());
        UserInfo user = login("other", "player1", "secret2").getData();
        assertEquals(guest.uid, user.uid);
        assertFalse(user.guest);
        assertEquals(phone, user.getPhone());
        assertEquals(guest.uid, login("other", phone, "secret2").getData().uid);
    }

    @Test
    public void realNameChecksTheIdAndReports() throws Exception {
        String uid = login("device-realname", null, null).getData().uid;
        ApiResponse<IdentifyResult> identified = reply(api.identify("1001", "key",
                RequestParams.buildIdentifyParams(context, "1001", "0", uid, "张三", ADULT_ID)), new Recorder<IdentifyResult>() {
        });
        // Expected age is computed from today's date, so the assert holds in any year without
        // editing.
        assertEquals(Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears(), identified.data.age);
        assertEquals(-1, identified.data.rechargeLimit);
        // Differs from ADULT_ID only in its last character, and the reply must be a refusal.
        ApiResponse<IdentifyResult> wrongDigit = reply(api.identify("1001", "key",
                RequestParams.buildIdentifyParams(context, "1001", "0", uid, "张三", "110105194912310021")), new Recorder<IdentifyResult>() {
        });
        assertFalse(wrongDigit.isSuccess());

        HashMap<String, Object> report = RequestParams.buildRealNameCollectionParams(context, uid, "0", 1001, 2, 0, 0);
        assertTrue(text(api.realNameCollection("1001", "key", report)).isSuccess());
        // Dropping "type" turns an accepted report into code 10001.
        report.remove("type");
        assertEquals(10001, text(api.realNameCollection("1001", "key", report)).getCode());

        assertTrue(text(api.checkLogin("1001", "key", RequestParams.loginCheckParams(uid, "1001", false))).isSuccess());
        // Uid "0" is refused, while the logged-in guest's uid passes.
        assertFalse(text(api.checkLogin("1001", "key", RequestParams.loginCheckParams("0", "1001", false))).isSuccess());

        HashMap<String, Object> account = new HashMap<>();
        account.put("userName", "registered");
        account.put("password", "secret1");
        HashMap<String, Object> register = RequestParams.buildRegisterIdentifyParams(context, account, "李四", ADULT_ID);
        Recorder<JSONObject> registered = new Recorder<JSONObject>() {
        };
        // The same params sent a second time register the same userName again and must be refused.
        assertTrue(reply(api.registerUserWithIdentity("1001", "key", register), registered).getData().has("uid"));
        assertFalse(reply(api.registerUserWithIdentity("1001", "key", register), new Recorder<JSONObject>() {
        }).isSuccess());
    }

    @Test
    public void giftCodesAndOrdersOfAUser() throws Exception {
        String uid = login("device-pay", null, null).getData().uid;
        // Fetches a code with libaoParams("0"). Reporting it as got is accepted, an unknown code
        // is refused, and a null argument gives 10001.
        String code = reply(api.fetchLibao("1001", "key", RequestParams.libaoParams("0")), new Recorder<LibaoInfo>() {
        }).getData().libaoCode;
        assertTrue(text(api.reportLibaoGot(uid, "1001", "key", RequestParams.gotLibaoParams(uid, 1001, "0", code))).isSuccess());
        assertFalse(text(api.reportLibaoGot(uid, "1001", "key", RequestParams.gotLibaoParams(uid, 1001, "0", "GIFTNONE"))).isSuccess());
        assertEquals(10001, reply(api.fetchLibao("1001", "key", RequestParams.libaoParams(null)), new Recorder<LibaoInfo>() {
        }).getCode());

        PaymentInfo order = new PaymentInfo();
        order.setUid(uid);
        order.setBillNo("cp1");
        order.setAmount(6);
        order.setProductname("60 gems");
        // Params with no pay config yet; reused for configs, coupons, balance and red bag.
        Map<String, Object> params = RequestParams.orderParams(order, null);
        List<PayConfig> configs = reply(api.getPayConfigs("1001", "key", params), new Recorder<List<PayConfig>>() {
        }).getData();
        assertEquals(AppConfig.ALIPAY, configs.get(0).getPayType());
        // The coupon at index 1, the second one, must be worth 6, the order amount.
        assertEquals(6, reply(api.getCoupons("1001", "key", params), new Recorder<CouponList>() {
        }).getData().getCoupons().get(1).getAmount());
        assertEquals("0", reply(api.getBalance("1001", "key", params), new Recorder<Balance>() {
        }).getData().getBalance());
        WxPayInfo payment = reply(api.createOrder("1001", "key", RequestParams.orderParams(order, configs.get(0))), new Recorder<WxPayInfo>() {
        }).getData();
        assertTrue(payment.getPayUrl().startsWith(server.getUrl() + "pay/web?order="));
        // No red bag for this order: the url is an empty string.
        assertEquals("", reply(api.fetchRedBag("1001", "key", params), new Recorder<RedBagInfo>() {
        }).getData().getUrl());

        // The same order with uid "0" is refused.
        order.setUid("0");
        assertFalse(reply(api.createOrder("1001", "key", RequestParams.orderParams(order, configs.get(0))), new Recorder<WxPayInfo>() {
        }).isSuccess());
        assertTrue(text(api.pushEvent("1001", "key", RequestParams.eventParams("dialog_shown", null))).isSuccess());
        // An event with a null name is refused.
        assertFalse(text(api.pushEvent("1001", "key", RequestParams.eventParams(null, null))).isSuccess());
    }

    @Test
    public void failuresReachOnErrorAndOnCompletedComesLast() throws Exception {
        // Throws after recording, so the expected list shows that a fault in onNext is passed on
        // to onError and onCompleted still follows.
        Recorder<String> throwing = new Recorder<String>() {
            @Override
            public void onNext(ApiResponse<String> response) {
                super.onNext(response);
                throw new IllegalStateException("handler fault");
            }
        };
        run(api.pushEvent("1001", "key", RequestParams.eventParams("event", null)), throwing);
        assertEquals(Arrays.asList("next", "error", "completed"), throwing.events);

        int deadPort;
        // Port 0 asks the OS for a free port; the socket is closed on leaving the block, so
        // nothing listens there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("sdk.server_url", "http://localhost:" + deadPort + "/");
        // Re-initialising after setting sdk.server_url sends later calls to the closed port.
        ConfigRemote.getInstance().init(context);
        Recorder<String> unreachable = new Recorder<String>() {
        };
        run(api.sendSmsCode("1001", "key", RequestParams.smsCodeParams(context, 1001, "1", "13800138000")), unreachable);
        assertEquals(Arrays.asList("network", "error", "completed"), unreachable.events);
    }
}
