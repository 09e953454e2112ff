package com.cf.cfadsdk.remote.retrofit.bean;

/**
 * A decoded reply as ApiCallback.onNext receives it: the server's result and message, and on
 * success the payload parsed as T.
 */
public class BaseData<T> {
    private String msg;
    private boolean result;
    private T data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
