/*
 * Wraps a Retrofit Call so that enqueue routes responses through dispatchResponse, which unwraps
 * an ApiResponse, decrypts its payload via decodeBody, parses it with Gson into the callback's
 * type and posts Runnables to callbackExecutor. Each outcome posts a result, next or error
 * runnable and then a CompletedRunnable, so listener code runs on that executor rather than on the
 * thread that delivered the response. Keys and ciphers are fetched once in the constructor, and
 * copy wraps a cloned Call.
 */
package com.cf.cfadsdk.remote.retrofit;

import android.text.TextUtils;

import com.cf.cfadsdk.remote.a.Cipher;
import com.cf.cfadsdk.remote.a.CipherFactory;
import com.cf.cfadsdk.remote.a.SecretConfig;
import com.cf.cfadsdk.remote.a.RequestSigner;
import com.cf.cfadsdk.remote.retrofit.bean.ApiResponse;
import com.cf.cfadsdk.remote.retrofit.bean.BaseData;
import com.cf.cfadsdk.utils.SjLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 调用网络数据，处理返回结果
 */

final class RetrofitCall<T> implements ApiCall<T> {

    private final Call<T> call;
    final Executor callbackExecutor;
    private Cipher decryptor = null;
    private Cipher payloadDecryptor = null;
    private String secretKey;
    private String systemKey;
    private Gson gson;

    RetrofitCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
        // decodeBody uses systemKey in signing and in the payload key, and secretKey to decrypt
        // the envelope.
        systemKey = SecretConfig.getInstance().getKeyName();
        secretKey = SecretConfig.getInstance().getPayload();
        decryptor = CipherFactory.getInstance().getCipher(CipherFactory.RSA);
        payloadDecryptor = CipherFactory.getInstance().getCipher(CipherFactory.AES_BASE64);
        gson = new Gson();
    }

    /**
     * 处理服务器返回的 ApiResponse
     */
    <R> void dispatchResponse(final ApiCallback<R> callback, retrofit2.Response<T> response) {
        // Returns without posting anything, not even onCompleted.
        if (callback == null || response == null) {
            return;
        }
        final T entity = response.body();

        // Retrofit gives a null body for non-2xx responses, so e.g. a 404 takes the HTTP-error
        // branch below.
        if (entity != null) {
            if (entity instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) entity;
                BaseData baseData = new BaseData();
                baseData.setMsg(apiResponse.getMsg());
                baseData.setResult(apiResponse.isResult());
                //判断服务器api层返回
                if (apiResponse.isResult()) {
                    //判断http层返回
                    int code = response.code();
                    if (code >= 200 && code < 300) {
                        String bodyString = null;
                        String originString = null;
                        try {
                            // Any decryption exception, such as a non-numeric timestamp, is logged
                            // and leaves bodyString null, which becomes an error below.
                            bodyString = originString = decodeBody(apiResponse, callback.getAppkey(), callback.getToken());
                        } catch (Exception e) {
                            SjLog.error(e);
                        }
                        if (TextUtils.isEmpty(bodyString)) {
                            dispatchError(new RuntimeException("Unexpected response: " + response.message() + " code: " + response.code()), callback);
                        } else {
                            try {
                                //返回数据为空
                                if (!"\"\"".equals(originString)) {
                                    Object data = gson.fromJson(bodyString, callback.getType());
                                    baseData.setData(data);
                                } else {
                                    baseData.setData(originString);
                                }
                                callbackExecutor.execute(new ResultRunnable(this, code, baseData, callback));
                            } catch (JsonParseException e) {
                                dispatchError(e, callback);
                            }
                        }

                    }
                } else {
                    // Server-side rejection: baseData carries msg and a false result but no data,
                    // and nothing is decrypted.
                    callbackExecutor.execute(new NextRunnable(this, callback, baseData));
                }
            } else {
                dispatchError(new Exception("cant cast data as entity"), callback);
            }

        }// HTTP异常
        else {
            // For one response this posts the status hook, then onError, then onCompleted.
            callbackExecutor.execute(new HttpErrorRunnable(this, response, callback));
            dispatchError(new RuntimeException("Unexpected response: " + response.message() + " code: " + response.code()), callback);

        }
        callbackExecutor.execute(new CompletedRunnable(this, callback));

    }

    private void dispatchError(Throwable t, ApiCallback callback) {
        callbackExecutor.execute(new ErrorRunnable(this, callback, t));
    }


    /**
     * 处理加密数据
     */
    String decodeBody(ApiResponse apiResponse, String appkey, String token) throws Exception {

        String encryptData = apiResponse.getEncryptedData();
        // The envelope decrypts to a timestamp and nonce joined by an underscore, e.g. "123_abc"
        // gives timeStamp 123 and nonce abc.
        String timestampAndNonce = decryptor.decrypt(encryptData, secretKey);

        String[] params = timestampAndNonce.split("_");
        if (params.length <= 0) {
            return null;
        }
        String timeStamp = params[0];
        String nonce = params[1];
        StringBuilder stringBuilder = new StringBuilder();
        String sign = null;
        // Without a token the signature comes from sign() and the payload key is nonce, timestamp,
        // systemKey and appkey concatenated, e.g. abc123 then both keys; with a token
        // signWithToken is used and the token is appended.
        if (TextUtils.isEmpty(token) && !TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(nonce)) {
            sign = new RequestSigner(nonce, Long.parseLong(timeStamp), appkey, systemKey).sign();
            stringBuilder.append(nonce).append(timeStamp).append(systemKey).append(appkey);
        } else if (!TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(nonce)) {
            sign = new RequestSigner(nonce, Long.parseLong(timeStamp), appkey, systemKey, token).signWithToken();
            stringBuilder.append(nonce).append(timeStamp).append(systemKey).append(appkey).append(token);
        } else {
            // An empty timestamp or nonce yields null, which dispatchResponse reports as an error.
            return null;
        }
        String cipherKey = stringBuilder.toString();
        String encryptContent = apiResponse.getPayload();
        // The key must be set before decrypt, which takes the signature as its second argument.
        payloadDecryptor.setKey(cipherKey);
        String body = payloadDecryptor.decrypt(encryptContent, sign);
        SjLog.d(body);
        return body;
    }


    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public <R> void enqueue(ApiCallback<R> callback) {
        if (callback == null) {
            return;
        }
        call.enqueue(new ResponseCallback(this, callback));
    }


    @Override
    public ApiCall<T> copy() {
        // A Retrofit Call runs only once, so copying clones it to allow a fresh request.
        return new RetrofitCall<>(call.clone(), callbackExecutor);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
