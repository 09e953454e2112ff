/*
 * Receives a login's outcome: a CfLoginResult on success, nothing on failure.
 */
package com.cf.cfadsdk.callback;

import com.cf.cfadsdk.bean.CfLoginResult;

public interface CfLoginListener {

    void onSucceed(CfLoginResult cfLoginResult);

    void onFail();
}
