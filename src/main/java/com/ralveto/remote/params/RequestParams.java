/*
 * Builds a fresh parameter map per request, for RemoteApi to sign and send; values keep their Java
 * types here and become strings only when post stringifies them. Maps that need the device code
 * make a new DeviceHelper from the context each time. Null entries stay in the map, and because
 * post drops them they also stay out of the sign.
 */
package com.ralveto.remote.params;

import android.content.Context;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.utils.DeviceHelper;

import java.util.HashMap;

/**
 * The parameters of each request to the SDK server. Null values are left out when sent.
 */
public class RequestParams {

    /**
     * appId is an int here; RemoteApi.post later overwrites this entry with its appId argument
     * when that is not null.
     */
    public static HashMap<String, Object> buildInitParams(Context context, int appId, String channel, int codeId,
                                                          String adIds, int retryCount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("channel", channel);
        map.put("codeId", codeId);
        map.put("adIds", adIds);
        map.put("retryCount", retryCount);
        // AppConfig.oaId is read at call time; if it is still null the key goes unsent.
        map.put("oaid", AppConfig.oaId);
        map.put("package", context.getPackageName());
        map.put("device", new DeviceHelper(context).getDeviceCode());
        return map;
    }

    /**
     * Without a userName this is a guest login of the device.
     */
    public static HashMap<String, Object> loginParams(Context context, String userName, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        map.put("device", new DeviceHelper(context).getDeviceCode());
        return map;
    }

    /**
     * This appId entry is replaced by post's appId argument unless that is null.
     */
    public static HashMap<String, Object> loginCheckParams(String userId, String appId, boolean blackLang) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("appId", appId);
        // Sent as the text true or false, since post applies String.valueOf.
        map.put("blackLang", blackLang);
        return map;
    }

    /**
     * Reports a real-name dialog's outcome: its type, the scene (0 shown, 1 answered) and the status
     * (0 closed, 1 passed, 2 failed).
     */
    public static HashMap<String, Object> buildRealNameCollectionParams(Context context, String uid, String verId,
                                                                        int appId, int realNameType, int scene,
                                                                        int status) {
        // scene and status are ints, e.g. scene 1 with status 2 reports an answered dialog that
        // failed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("verId", verId);
        map.put("appId", appId);
        map.put("type", realNameType);
        map.put("scene", scene);
        map.put("status", status);
        map.put("device", new DeviceHelper(context).getDeviceCode());
        return map;
    }

    public static HashMap<String, Object> buildIdentifyParams(Context context, String appId, String verId, String uid,
                                                              String realName, String idNumber) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("verId", verId);
        map.put("uid", uid);
        map.put("realName", realName);
        map.put("idNumber", idNumber);
        map.put("device", new DeviceHelper(context).getDeviceCode());
        return map;
    }

    /**
     * registerParams holds "userName" or "mobile", and "password".
     */
    public static HashMap<String, Object> buildRegisterIdentifyParams(Context context,
                                                                      HashMap<String, Object> registerParams,
                                                                      String realName, String idNumber) {
        // Copies registerParams so the caller's map is not changed; realName, idNumber and device
        // then replace any same-named entries.
        HashMap<String, Object> map = new HashMap<>(registerParams);
        map.put("realName", realName);
        map.put("idNumber", idNumber);
        map.put("device", new DeviceHelper(context).getDeviceCode());
        return map;
    }

    /**
     * Values are stored as strings up front, e.g. appId 7 becomes "7"; a null userId or phone
     * stays null and is dropped when sent.
     */
    public static HashMap<String, String> smsCodeParams(Context context, int appId, String userId, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", "" + appId);
        map.put("uid", userId);
        map.put("mobile", phone);
        map.put("device", new DeviceHelper(context).getDeviceCode());
        return map;
    }

    public static HashMap<String, String> bindMobileParams(Context context, String userId, String code, String phone,
                                                           int appId) {
        // Starts from the SMS map, so binding sends the same appId, uid, mobile and device plus
        // the code.
        HashMap<String, String> map = smsCodeParams(context, appId, userId, phone);
        map.put("code", code);
        return map;
    }

    /**
     * loginType 1 binds the account userName, 2 the phone mobile with its SMS code.
     */
    public static HashMap<String, String> bindAccount(String userId, String smsCode, String mobile, String userName,
                                                      String psw, int loginType) {
        // Both mobile and userName are put whatever loginType is; whichever is null goes unsent,
        // e.g. loginType 1 with a null mobile and code sends uid, userName, password and
        // loginType.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("code", smsCode);
        map.put("mobile", mobile);
        map.put("userName", userName);
        map.put("password", psw);
        map.put("loginType", "" + loginType);
        return map;
    }

    public static HashMap<String, String> buildSetPswParams(String userId, String psw, String psw2) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("password", psw);
        map.put("password2", psw2);
        return map;
    }

    public static HashMap<String, String> libaoParams(String verId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("verId", verId);
        return map;
    }

    public static HashMap<String, String> gotLibaoParams(String userId, int appId, String verId, String libaoCode) {
        // Builds on libaoParams, so verId is always included alongside uid, appId and libaoCode.
        HashMap<String, String> map = libaoParams(verId);
        map.put("uid", userId);
        map.put("appId", "" + appId);
        map.put("libaoCode", libaoCode);
        return map;
    }

    /**
     * The order for the pay requests; config, when given, is the way the user chose to pay.
     */
    public static HashMap<String, Object> orderParams(PaymentInfo info, PayConfig config) {
        // All order fields are put even when null; post drops the null ones.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", info.getUid());
        map.put("billno", info.getBillNo());
        map.put("amount", info.getAmount());
        map.put("productname", info.getProductname());
        map.put("productId", info.getProductId());
        map.put("serverId", info.getServerId());
        map.put("roleid", info.getRoleid());
        map.put("roleName", info.getRoleName());
        map.put("level", info.getLevel());
        map.put("gameuid", info.getGameuid());
        map.put("extraInfo", info.getExtraInfo());
        map.put("type", info.getOrderType());
        // couponId is sent only when the payment carries a voucher.
        if (info.getCoupon() != null) {
            map.put("couponId", info.getCoupon().getId());
        }
        // Without a config the map has no payType or payChannel.
        if (config != null) {
            map.put("payType", config.getPayType());
            map.put("payChannel", config.getPayChannel());
        }
        return map;
    }

    /**
     * A null url is dropped when sent, so an event can be reported on its own.
     */
    public static HashMap<String, String> eventParams(String event, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", event);
        map.put("url", url);
        return map;
    }
}
