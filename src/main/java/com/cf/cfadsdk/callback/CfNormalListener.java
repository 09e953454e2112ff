/*
 * Generic success/failure callback: an untyped result object or an error message.
 */
package com.cf.cfadsdk.callback;

public interface CfNormalListener {
    void onSucceed(Object result);

    void onFail(String errorMsg);
}
