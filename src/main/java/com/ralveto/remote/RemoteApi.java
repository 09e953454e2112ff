/*
 * Sends every SDK server request through one path: each public method names a server path and
 * hands its parameter map to post. post turns the values into strings, adds the app id, signs them
 * and asks the shared Retrofit service for a call. The Retrofit instance and its service are
 * rebuilt lazily whenever the configured base URL changes, so calls made after a domain change go
 * to the new server. Nothing is sent until the caller subscribes to the returned ApiCall, and
 * replies come back on the main thread.
 */
package com.ralveto.remote;

import android.os.Handler;
import android.os.Looper;

import com.cf.cfadsdk.remote.bean.InitDao;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.bean.Balance;
import com.ralveto.remote.bean.CouponList;
import com.ralveto.remote.bean.IdentifyResult;
import com.ralveto.remote.bean.LibaoInfo;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.RedBagInfo;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.utils.SignUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The SDK's client of its server. Each method sends the caller's parameters with the app id and a
 * sign (MD5 of the values in key order followed by the app key), and returns the call that the
 * caller subscribes to. The server answers {code, message, data} in plain JSON.
 */
public class RemoteApi {
    /**
     * Created lazily by getInstance; all requests share this one client and its Retrofit.
     */
    private static RemoteApi instance;
    /**
     * Reused across every Retrofit rebuild, so the connection pool and the 15-second connect
     * timeout survive a base URL change.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .build();
    private Retrofit retrofit;
    private ApiService service;

    public static synchronized RemoteApi getInstance() {
        if (instance == null) {
            instance = new RemoteApi();
        }
        return instance;
    }

    public ApiCall<InitDao> requestInit(String appId, String appKey, Map<String, ?> params) {
        return post("sdk/init", appId, appKey, params);
    }

    /**
     * An account login, or a guest login of this device when no userName is given.
     */
    public ApiCall<UserInfo> login(String appId, String appKey, Map<String, ?> params) {
        return post("user/login", appId, appKey, params);
    }

    public ApiCall<String> checkLogin(String appId, String appKey, Map<String, ?> params) {
        return post("user/login/check", appId, appKey, params);
    }

    public ApiCall<String> realNameCollection(String appId, String appKey, Map<String, ?> params) {
        return post("user/realname/report", appId, appKey, params);
    }

    public ApiCall<IdentifyResult> identify(String appId, String appKey, Map<String, ?> params) {
        return post("user/realname/identify", appId, appKey, params);
    }

    public ApiCall<JSONObject> registerUserWithIdentity(String appId, String appKey, Map<String, ?> params) {
        return post("user/register/account", appId, appKey, params);
    }

    public ApiCall<JSONObject> registerPhoneWithIdentity(String appId, String appKey, Map<String, ?> params) {
        return post("user/register/phone", appId, appKey, params);
    }

    public ApiCall<String> sendSmsCode(String appId, String appKey, Map<String, ?> params) {
        return post("sms/send", appId, appKey, params);
    }

    public ApiCall<String> bindMobile(String appId, String appKey, Map<String, ?> params) {
        return post("user/bind/phone", appId, appKey, params);
    }

    /**
     * The userId is written into a copy of params as uid, replacing any uid already there.
     */
    public ApiCall<String> bindAccount(String userId, String appId, String appKey, Map<String, ?> params) {
        return post("user/bind/account", appId, appKey, withUid(userId, params));
    }

    public ApiCall<String> setPassword(String appId, String appKey, String userId, Map<String, ?> params) {
        return post("user/password", appId, appKey, withUid(userId, params));
    }

    public ApiCall<LibaoInfo> fetchLibao(String appId, String appKey, Map<String, ?> params) {
        return post("gift/code", appId, appKey, params);
    }

    public ApiCall<String> reportLibaoGot(String userId, String appId, String appKey, Map<String, ?> params) {
        return post("gift/received", appId, appKey, withUid(userId, params));
    }

    public ApiCall<RedBagInfo> fetchRedBag(String appId, String appKey, Map<String, ?> params) {
        return post("activity/redbag", appId, appKey, params);
    }

    public ApiCall<List<PayConfig>> getPayConfigs(String appId, String appKey, Map<String, ?> params) {
        return post("pay/config", appId, appKey, params);
    }

    public ApiCall<Balance> getBalance(String appId, String appKey, Map<String, ?> params) {
        return post("pay/balance", appId, appKey, params);
    }

    public ApiCall<CouponList> getCoupons(String appId, String appKey, Map<String, ?> params) {
        return post("pay/coupons", appId, appKey, params);
    }

    /**
     * Creates an order; the server answers with its cashier page, or refuses with code 3, 4 or 5
     * (the green-play limits).
     */
    public ApiCall<WxPayInfo> createOrder(String appId, String appKey, Map<String, ?> params) {
        return post("pay/order", appId, appKey, params);
    }

    public ApiCall<String> pushEvent(String appId, String appKey, Map<String, ?> params) {
        return post("stat/event", appId, appKey, params);
    }

    /**
     * Builds another service interface on the same Retrofit, so it shares the base URL, client and
     * main-thread callbacks; a service made before a base URL change keeps using the old Retrofit.
     */
    public <S> S create(Class<S> serviceClass) {
        return retrofit().create(serviceClass);
    }

    /**
     * Copies into a TreeMap so the caller's map is left unchanged; a null userId is stored here
     * but dropped by post, so the request then goes without uid.
     */
    private static Map<String, Object> withUid(String userId, Map<String, ?> params) {
        Map<String, Object> map = new TreeMap<>(params);
        map.put("uid", userId);
        return map;
    }

    /**
     * Drops null values and stringifies the rest, then sets appId, overwriting any appId in params
     * when the argument is not null. The sign input is the values in ascending key order with
     * appKey appended; keys are left out of it. Example: params {b: 2, a: 1}, appId x and appKey k
     * give the key order a, appId, b and the input 1x2k.
     */
    @SuppressWarnings("unchecked")
    private <T> ApiCall<T> post(String path, String appId, String appKey, Map<String, ?> params) {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (appId != null) {
            fields.put("appId", appId);
        }
        StringBuilder values = new StringBuilder();
        for (String value : fields.values()) {
            values.append(value);
        }
        // sign is added only after the values are joined, so it never takes part in its own input.
        fields.put("sign", SignUtils.sign(values.append(appKey).toString()));
        // Called for its side effect: it makes sure service exists and matches the current base
        // URL before it is used.
        retrofit();
        // The double cast lets one service method serve every result type; T is not checked here,
        // and the data is read later by the type of the subscriber given to subscribe.
        return (ApiCall<T>) (ApiCall<?>) service.post(path, fields);
    }

    /**
     * Rebuilt when the server's base URL has changed (the init reply's domain, or a new setting).
     */
    private synchronized Retrofit retrofit() {
        // Read on every request, so a changed setting takes effect on the next call.
        String baseUrl = ConfigRemote.getInstance().getBaseUrl();
        // Compared as text with the URL Retrofit holds; any difference rebuilds both Retrofit and
        // service. Retrofit rejects a base URL whose path does not end in a slash.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Every callback is posted to the main looper, so subscribers may
                            // touch views directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .addCallAdapterFactory(new ApiCallAdapterFactory())
                    .build();
            service = retrofit.create(ApiService.class);
        }
        return retrofit;
    }
}
