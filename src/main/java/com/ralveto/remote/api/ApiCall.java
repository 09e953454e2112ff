/*
 * Wraps one Retrofit call and turns its outcome into a single subscriber callback. HTTP errors are
 * split by status, transport failures by exception type, and a successful body is parsed into an
 * ApiResponse using the subscriber's data type. Each outcome is handed to deliver, which runs it
 * on the callback executor and then calls onCompleted.
 */
package com.ralveto.remote.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveto.remote.subscriber.ApiSubscriber;
import com.ralveto.remote.subscriber.response.ApiResponse;
import com.ralveto.utils.Logger;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request to the SDK server. subscribe (or enqueue, the same) sends it; the subscriber hears the
 * outcome through the callback executor, which runs it on the main thread.
 */
public class ApiCall<T> {
    /**
     * Shared by all calls; used only for data types other than String and JSONObject.
     */
    private static final Gson GSON = new Gson();
    private final Call<ResponseBody> call;
    private final Executor callbackExecutor;

    public ApiCall(Call<ResponseBody> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * The type parameter R comes from the subscriber, not from T, so the reply is shaped by what
     * the caller asks for. Retrofit refuses to enqueue the same call twice, so each ApiCall can be
     * subscribed once.
     */
    public <R> void subscribe(final ApiSubscriber<R> subscriber) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, final Response<ResponseBody> response) {
                // Any status outside 200-299 skips parsing; 500 and above go to serverError, the
                // rest to clientError, e.g. 404 to clientError.
                if (!response.isSuccessful()) {
                    deliver(subscriber, new Runnable() {
                        @Override
                        public void run() {
                            if (response.code() >= 500) {
                                subscriber.serverError(response);
                            } else {
                                subscriber.clientError(response);
                            }
                        }
                    });
                    return;
                }
                try {
                    // Parsing runs on OkHttp's thread, before the hop to the main thread; a body
                    // that is not a JSON object, or has no code, throws and ends in onError.
                    final ApiResponse<R> result = parse(response.body().string(), subscriber.getType());
                    deliver(subscriber, new Runnable() {
                        @Override
                        public void run() {
                            // A fault in the caller's handler reaches its onError, not the app.
                            try {
                                subscriber.onNext(result);
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    deliver(subscriber, new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onError(e);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> c, final Throwable t) {
                deliver(subscriber, new Runnable() {
                    @Override
                    public void run() {
                        // Timeouts and unreachable hosts arrive as IOException and go to
                        // networkError; any other Throwable goes to onError.
                        if (t instanceof IOException) {
                            subscriber.networkError((IOException) t);
                        } else {
                            subscriber.onError(t);
                        }
                    }
                });
            }
        });
    }

    public <R> void enqueue(ApiSubscriber<R> subscriber) {
        subscribe(subscriber);
    }

    /**
     * onCompleted runs in finally, so it follows every outcome even when the outcome's handler
     * throws; exceptions from either are logged and kept from reaching the main looper.
     */
    private void deliver(final ApiSubscriber<?> subscriber, final Runnable outcome) {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    outcome.run();
                } catch (Exception e) {
                    Logger.error(e);
                } finally {
                    try {
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        });
    }

    /**
     * Reads the envelope {code, message, data}. A String subscriber gets data as text, a JSONObject
     * subscriber as a JSONObject, any other type through Gson.
     */
    @SuppressWarnings("unchecked")
    static <R> ApiResponse<R> parse(String body, Type type) throws Exception {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        JsonElement message = json.get("message");
        JsonElement data = json.get("data");
        Object value = null;
        // A missing or JSON null data leaves value null, so onNext still receives code and
        // message.
        if (data != null && !data.isJsonNull()) {
            if (type == String.class) {
                // A primitive gives its text without quotes, e.g. data "ok" gives ok and 5 gives
                // 5; an object or array gives its JSON text.
                value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            } else if (type == JSONObject.class) {
                value = new JSONObject(data.toString());
            } else {
                value = GSON.fromJson(data, type);
            }
        }
        // A missing or null message becomes null; code must be present and numeric.
        return new ApiResponse<>(json.get("code").getAsInt(),
                message == null || message.isJsonNull() ? null : message.getAsString(), (R) value);
    }
}
