/*
 * The three-argument okPost builds a head from the stored accessToken, ANDROID_ID, app version, a
 * fresh UUID and the current time, then delegates to the four-argument form. That form serializes
 * head and params with JsonUtil, enqueues the request on one shared OkHttpClient, and routes each
 * outcome to exactly one OnPostCall method through the MAIN handler.
 */
package com.garvorix.siyang.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// JSON POSTs in the {"req_hd", "req_bd"} envelope; callbacks run on the main thread
public class HttpUtils {

    /**
     * Exactly one method runs per request. onError gets a null response when none arrived, and any
     * response passed in has its body already consumed, so use the body string.
     */
    public interface OnPostCall {
        void onSuccess(String body, Call call, Response response);

        void onError(Call call, Response response, Exception e);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A new random id on every call, so each request carries its own req_id.
     */
    public static String getMyUUID() {
        return UUID.randomUUID().toString();
    }

    /** Posts params with a request head built from the stored login. */
    public static void okPost(Context ctx, String url, Map<String, Object> params, OnPostCall cb) {
        Map<String, String> head = new HashMap<>();
        head.put("req_id", getMyUUID());
        // With no stored login this is "", and the request is still sent.
        head.put("access_token", (String) SPUtils.get(ctx, "accessToken", ""));
        String device = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and "" keeps the head value a String.
        head.put("device_code", device == null ? "" : device);
        head.put("version", "android" + AppUtils.getAppVersionName(ctx));
        head.put("req_time", CalendarUtil.getNow2());
        okPost(ctx, url, head, params, cb);
    }

    /** Posts params under the caller's request head. */
    public static void okPost(Context ctx, String url, Map<String, String> head, Map<String, Object> params, final OnPostCall cb) {
        Map<String, Object> env = new HashMap<>();
        env.put("req_hd", head);
        env.put("req_bd", params);
        Request req = new Request.Builder().url(url).post(RequestBody.create(JSON, JsonUtil.getJsonString(env))).build();
        CLIENT.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(cb, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    // Read on the OkHttp worker thread before the status check, because a
                    // ResponseBody can be consumed only once and the text must be captured before
                    // posting to the main thread.
                    body = response.body().string();
                } catch (IOException e) {
                    error(cb, call, response, e);
                    return;
                }
                // A non-2xx status such as 500 becomes onError with message "HTTP 500", even
                // though the body was read.
                if (!response.isSuccessful()) {
                    error(cb, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess(body, call, response);
                    }
                });
            }
        });
    }

    /**
     * Posts onError to the main looper, so both outcomes reach the callback on the same thread.
     */
    private static void error(final OnPostCall cb, final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(call, response, e);
            }
        });
    }
}
