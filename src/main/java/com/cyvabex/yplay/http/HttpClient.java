/*
 * Runs each form POST of the older screens on a new background thread through ApiClient.sendPost
 * and relays the outcome to the HttpCallback through a Handler on the main looper. Every outcome
 * posts one runnable that calls its hooks and then onFinish, so they run together in order on the
 * main thread. post and sendRequest simply call request.
 */
package com.cyvabex.yplay.http;

import android.os.Handler;
import android.os.Looper;

import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.RequestCallback;

import java.util.Map;

/**
 * Form POST of the older screens, sent through {@link ApiClient#sendPost} on a background thread;
 * the result reaches the {@link HttpCallback} on the main thread.
 */
public class HttpClient {

    /**
     * Bound to the main looper, so posted runnables run on the main thread whichever thread
     * ApiClient calls back on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected HttpClient() {
    }

    public static void request(String url, Map<String, Object> params, final HttpCallback callback) {
        // onStart runs synchronously on the caller's thread, before the worker thread starts.
        callback.onStart();
        // A new thread is created per call; nothing is pooled or cancelled.
        new Thread(() -> ApiClient.sendPost(url, params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                mainHandler.post(() -> { callback.onSuccess(result); callback.onFinish(); });
            }

            @Override
            public void onFailure(String errorMsg) {
                // errorMsg is not passed on; the hooks take no message.
                mainHandler.post(() -> { callback.onFailure(); callback.onError(); callback.onFinish(); });
            }

            @Override
            public void onNoNetwork() {
                mainHandler.post(() -> { callback.onNoNetwork(); callback.onNetworkError(); callback.onNoInternet(); callback.onFinish(); });
            }
        })).start();
    }

    public static void post(String url, Map<String, Object> params, HttpCallback callback) {
        request(url, params, callback);
    }

    public static void sendRequest(String url, Map<String, Object> params, HttpCallback callback) {
        request(url, params, callback);
    }
}
