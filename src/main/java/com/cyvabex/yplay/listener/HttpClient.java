/*
 * Sends a form-encoded POST to the address that ApiUrls.resolve builds from the given url, using
 * one shared OkHttp client whose enqueued call runs off the main thread. Each outcome is logged,
 * then its callbacks are posted to the main looper, so they run on the UI thread after onStart.
 */
package com.cyvabex.yplay.listener;

import android.os.Handler;
import android.os.Looper;

import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.utils.LogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单POST请求：在后台线程发送，结果回到主线程交给Callback。
 * 回调顺序为onStart，然后onError(响应体)、onFailure(状态)或onCancel之一，最后onFinish。
 */
public class HttpClient {

    private static final String logTag = HttpClient.class.getName();

    /**
     * Shared by every request so that calls reuse OkHttp's connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the main looper; every callback after onStart is posted through it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    /**
     * @param params   表单参数，null值按空串发送
     * @param callback 2xx时onError收到响应体；其余状态码时onFailure收到状态码，连接失败时为-1
     */
    public static void request(String url, Map<String, Object> params, final Callback callback) {
        FormBody.Builder formBody = new FormBody.Builder();
        if (params != null) {
            // Each value goes through String.valueOf, so an Integer 5 is sent as "5"; keys come
            // from a Map, so none repeats.
            for (Map.Entry<String, Object> entry : params.entrySet())
                formBody.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder()
                .post(formBody.build())
                .url(ApiUrls.resolve(url))
                .build();
        // Runs on the caller's thread before the call is queued, so it always comes before the
        // posted callbacks.
        callback.onStart();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Read here on the network thread, so a cancelled call reports onCancel instead of
                // onFailure(-1).
                final boolean canceled = call.isCanceled();
                LogUtils.error(logTag, "[request] " + url + " failed", e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (canceled)
                            callback.onCancel();
                        else
                            callback.onFailure(-1);
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A failed body read is routed through onFailure after closing, so it ends as
                    // onCancel or onFailure(-1) like a connection error.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // The body is already a string, so the posted callback needs no open response.
                response.close();
                LogUtils.info(logTag, "request url = " + url + ", http rsp code = " + code);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any 2xx code passes the body on; a 404, for example, reaches
                        // onFailure(404).
                        if (code >= 200 && code < 300)
                            callback.onError(body);
                        else
                            callback.onFailure(code);
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
