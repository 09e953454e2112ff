package com.ralveto.utils;

import android.content.Context;

import com.ralveto.remote.bean.AuthResult;
import com.ralveto.remote.subscriber.response.ApiResponse;

/**
 * Stand-in for the one-key phone binding service (Shanyan, which no registry serves): binding that
 * way is reported unavailable through onFail, and the caller goes back to the SMS code form.
 */
public class ShanyanManager {
    private static final ShanyanManager instance = new ShanyanManager();

    public interface ShanyanCallback {
        void onFail(int code, String message);

        void onState(int state, String message, String extra);

        void onSucceed(ApiResponse<AuthResult> response);
    }

    public static ShanyanManager getInstance() {
        return instance;
    }

    public void permissionForAuthBind(Context context, ShanyanCallback callback) {
        callback.onFail(1, "一键绑定不可用");
    }
}
