package com.cf.cfadsdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.cf.cfadsdk.bean.CfAdConfig;
import com.cf.cfadsdk.bean.CfAdInfo;
import com.cf.cfadsdk.bean.CfCashOutInfo;
import com.cf.cfadsdk.bean.CfCashOutRecord;
import com.cf.cfadsdk.bean.CfLoginResult;
import com.cf.cfadsdk.bean.CfRoleInfo;
import com.cf.cfadsdk.callback.CfLoginListener;
import com.cf.cfadsdk.callback.CfNormalListener;
import com.cf.cfadsdk.config.AppConfig;
import com.cf.cfadsdk.remote.ApiManager;
import com.cf.cfadsdk.remote.RemoteApi;
import com.cf.cfadsdk.remote.bean.InitDao;
import com.cf.cfadsdk.remote.bean.OrderResult;
import com.cf.cfadsdk.remote.retrofit.ApiCallback;
import com.cf.cfadsdk.remote.retrofit.bean.BaseData;
import com.cf.cfadsdk.utils.SjLog;
import com.cf.cfadsdk.utils.SjyxUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The core behind CfAd: the local ad config, the position-id to real-id maps, the current
 * activity, role and user, and every call to the SDK server (through RemoteApi). A server call's
 * failure, including a request that cannot be built, reaches the caller's listener.
 */
public class CfAdSdk {

    static final String FUNC = "ad";

    /**
     * Resolves a caller's position id to the channel's placement id.
     */
    public interface gotPidCallback {
        /**
         * @param takeBackAd true when the ad is forbidden
         */
        void onGot(boolean takeBackAd, String channelId);

        void onFail(String reason);
    }

    private String appId;
    private String appKey;
    /** The device's OAID, given by initOuter. */
    private String oaid;
    private CfAdConfig adConfig;
    private InitDao initDao;
    /** position id -> real (channel) id */
    private final Map<String, String> realIds = new HashMap<>();
    /** real (channel) id -> position id */
    private final Map<String, String> placementMap = new HashMap<>();
    private Activity activity;
    private CfRoleInfo roleInfo;
    private String gameId;
    private String userId;

    /**
     * Local and synchronous: keeps the ids and loads the ad config.
     */
    public void init(Context context, String appId, String appKey, String oaid) {
        this.oaid = oaid;
        setUp(context, appId, appKey);
    }

    /**
     * Loads the ad config, then asks the server for the init reply.
     */
    public void init(Context context, String appId, String appKey, final CfNormalListener listener) {
        setUp(context, appId, appKey);
        send(null, "init", baseData(), new Reply<InitDao>(null, listener) {
            @Override
            void onData(InitDao data) {
                initDao = data;
                ApiManager.getInstance().addHosts(data.getDomain());
                super.onData(data);
            }
        });
    }

    private void setUp(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        adConfig = SjyxUtils.getConfig(context);
        ApiManager.getInstance().init(context);
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        AppConfig.PKG_NAME = context.getPackageName();
        try {
            AppConfig.PKG_VERSION_CODE = context.getPackageManager().getPackageInfo(AppConfig.PKG_NAME, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SjLog.error(e);
        }
        AppConfig.udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public InitDao getInitDao() {
        return initDao;
    }

    public CfAdConfig getAdConfig() {
        return adConfig;
    }

    public void putRealAdId(String positionId, String realId) {
        realIds.put(positionId, realId);
        placementMap.put(realId, positionId);
    }

    /**
     * Real (channel) id -> the caller's position id.
     */
    public Map<String, String> getPlacementMap() {
        return placementMap;
    }

    /**
     * Gives the real id registered for placementId by putRealAdId; an id nobody registered fails.
     */
    public void requestChannelPid(Context context, String placementId, gotPidCallback callback) {
        String realId = realIds.get(placementId);
        if (TextUtils.isEmpty(realId)) {
            callback.onFail("no ad id is registered for " + placementId);
        } else {
            callback.onGot(false, realId);
        }
    }

    /**
     * Reports an ad event to the server. Nobody waits for the answer, so a failure is only logged.
     */
    public void recordAction(Context context, CfAdInfo info) {
        info.setRequestId(UUID.randomUUID().toString());
        info.setCreateTime(System.currentTimeMillis());
        HashMap<String, Object> data = baseData();
        data.put("event", new Gson().toJson(info));
        send(null, "record", data, new Reply<Object>(null, null) {
        });
    }

    public String getUserId() {
        return userId;
    }

    public CfRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(CfRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Asks the server to approve the reward order before the video is shown; onSucceed gets the
     * OrderResult. The four reserved arguments are always empty.
     */
    public void showRewardVideo(Activity activity, String cpOrderId, String reserved1, String reserved2,
                                String reserved3, String reserved4, String cpExtra, String serverId,
                                String roleId, String roleName, String level, String placementId,
                                String orderId, CfNormalListener listener) {
        HashMap<String, Object> data = baseData();
        data.put("cp_order_id", cpOrderId);
        data.put("cp_extra", cpExtra);
        data.put("server_id", serverId);
        data.put("role_id", roleId);
        data.put("role_name", roleName);
        data.put("level", level);
        data.put("placement_id", placementId);
        data.put("order_id", orderId);
        send(null, "rewardOrder", data, new Reply<OrderResult>(null, listener) {
        });
    }

    /**
     * Takes the user from the outer game SDK.
     */
    public void loginOuter(String gameId, String extendId, String userId, String userName) {
        this.gameId = gameId;
        this.userId = userId;
    }

    /**
     * Logs in on the server; the reply's token signs the calls that need a login.
     */
    public void login(Activity activity, final CfLoginListener listener) {
        send(null, "login", baseData(), new Reply<CfLoginResult>(null, new CfNormalListener() {
            @Override
            public void onSucceed(Object result) {
                if (listener != null) listener.onSucceed((CfLoginResult) result);
            }

            @Override
            public void onFail(String errorMsg) {
                if (listener != null) listener.onFail();
            }
        }) {
            @Override
            void onData(CfLoginResult data) {
                AppConfig.EncryptToken = data.token;
                userId = data.uid;
                super.onData(data);
            }
        });
    }

    public void cashOut(Activity activity, String gameId, String extendId, CfNormalListener listener) {
        HashMap<String, Object> data = baseData();
        data.put("game_id", gameId);
        data.put("extend_id", extendId);
        send(AppConfig.EncryptToken, "cashOut", data, new Reply<CfCashOutInfo>(AppConfig.EncryptToken, listener) {
        });
    }

    public void cashOutList(Activity activity, boolean isClean, int pageIndex, int pageSize, CfNormalListener listener) {
        HashMap<String, Object> data = baseData();
        data.put("is_clean", isClean ? 1 : 0);
        data.put("page", pageIndex);
        data.put("page_size", pageSize);
        send(AppConfig.EncryptToken, "cashOutList", data, new Reply<CfCashOutRecord>(AppConfig.EncryptToken, listener) {
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onPause(Activity activity) {
        // Nothing is held that a pause must release.
    }

    public void onDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * What every request tells the server about the app, device and user.
     */
    private HashMap<String, Object> baseData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("appid", appId);
        data.put("udid", AppConfig.udid);
        data.put("oaid", oaid);
        data.put("game_id", gameId);
        data.put("user_id", userId);
        return data;
    }

    /**
     * Sends a call: public when token is null, else one that carries the login token. A request
     * that cannot be built reaches the reply's onError at once.
     */
    private void send(String token, String op, HashMap<String, Object> data, Reply<?> reply) {
        try {
            RemoteApi api = RemoteApi.getInstance();
            (token == null ? api.postPublic(FUNC, op, data) : api.postAuthorized(FUNC, op, token, data)).enqueue(reply);
        } catch (RuntimeException e) {
            reply.onError(e);
        }
    }

    /**
     * Hands a reply to a CfNormalListener: onSucceed with the data, onFail with the server's
     * message or the error's (a network failure's too).
     */
    abstract class Reply<T> extends ApiCallback<T> {
        final CfNormalListener listener;

        Reply(String token, CfNormalListener listener) {
            super(appKey, token);
            this.listener = listener;
        }

        void onData(T data) {
            if (listener != null) listener.onSucceed(data);
        }

        @Override
        public void onNext(BaseData<T> response) {
            if (response.isResult()) {
                onData(response.getData());
            } else if (listener != null) {
                listener.onFail(response.getMsg());
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            SjLog.error(throwable);
            if (listener != null) listener.onFail(throwable.getMessage());
        }

        @Override
        public void networkError(IOException e) {
            onError(e);
        }
    }
}
