// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
// Login, profile and messages go over HTTP to the replacement server (stubs/server, STUB-PROTOCOL.md) at the
// system property yplay.server; results come back on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TIMManager {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final int ERR_NO_SERVER = 6013;
    static final int ERR_NETWORK = 6012;
    static final int ERR_NOT_LOGGED_IN = 6014;
    private static final long POLL_MS = 1000;
    private static final TIMManager INSTANCE = new TIMManager();

    private final OkHttpClient http = new OkHttpClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-stub");
        t.setDaemon(true);
        return t;
    });
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Long> lastSeq = new HashMap<>();
    private volatile TIMOfflinePushListener offlinePushListener;
    private volatile String loginUser;
    private volatile int session;
    private Handler main;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Logs in with the signature that /api/im/geneusersig gave, then starts receiving. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        Map<String, String> form = new HashMap<>();
        form.put("uin", identifier);
        form.put("sig", userSig);
        run(() -> {
            call("/stub/im/login", form, false);
            loginUser = identifier;
            // Each login bumps session, so the poll thread of any earlier login sees session !=
            // mine on its next check and leaves its loop.
            int mine = ++session;
            Thread poll = new Thread(() -> poll(identifier, mine), "im-stub-poll");
            poll.setDaemon(true);
            poll.start();
            return null;
        }, wrap(cb));
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** Fetches the messages for uin until another login starts. */
    private void poll(String uin, int mine) {
        // The stub polls once a second for new messages instead of having them pushed, so messages
        // arrive up to about a second late.
        while (session == mine) {
            long wait = POLL_MS;
            try {
                Map<String, String> q = new HashMap<>();
                q.put("uin", uin);
                long after;
                synchronized (lastSeq) {
                    Long seen = lastSeq.get(uin);
                    // after is the highest seq already fetched for this uin, starting at 0. If the
                    // last poll ended at seq 5 and the server answers with seqs 6 and 7, after
                    // becomes 7 and the next poll asks for messages after 7.
                    after = seen == null ? 0 : seen;
                }
                q.put("after", String.valueOf(after));
                JSONArray arr = call("/stub/im/poll", q, true).optJSONArray("msgs");
                List<TIMMessage> msgs = new ArrayList<>();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    TIMMessage m = new TIMMessage();
                    m.seq = o.optLong("seq");
                    m.msgId = o.optLong("msgId");
                    m.sender = o.optString("sender");
                    m.timestamp = o.optLong("ts");
                    m.conversation = new TIMConversation(TIMConversationType.C2C, m.sender);
                    JSONArray elems = o.optJSONArray("elems");
                    for (int j = 0; elems != null && j < elems.length(); j++) {
                        // fromJson gives null for element kinds it does not read, and addElement
                        // drops a null, so such parts vanish from the message.
                        m.addElement(TIMElem.fromJson(elems.getJSONObject(j)));
                    }
                    after = Math.max(after, m.seq);
                    msgs.add(m);
                }
                synchronized (lastSeq) {
                    lastSeq.put(uin, after);
                }
                if (!msgs.isEmpty()) {
                    post(() -> deliver(msgs));
                }
            } catch (Exception e) {
                // Any failure, including a missing server property, leaves lastSeq unchanged and
                // waits three seconds before retrying the same range.
                wait = 3 * POLL_MS;
            }
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Hands new messages to the listeners in turn; those that none took go to the offline-push listener. */
    private void deliver(List<TIMMessage> msgs) {
        for (TIMMessageListener l : listeners) {
            // The first listener that returns true takes the whole batch, and neither later
            // listeners nor the offline-push listener see it.
            if (l.onNewMessages(msgs)) {
                return;
            }
        }
        TIMOfflinePushListener push = offlinePushListener;
        if (push != null) {
            for (TIMMessage m : msgs) {
                push.handleNotification(new TIMOfflinePushNotification(m));
            }
        }
    }

    interface Job<T> {
        T run() throws Exception;
    }

    static final class ImException extends IOException {
        final int code;

        ImException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static TIMValueCallBack<Object> wrap(TIMCallBack cb) {
        return new TIMValueCallBack<Object>() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess(Object o) {
                cb.onSuccess();
            }
        };
    }

    /** Runs job off the main thread and reports its result on the main thread. */
    <T> void run(Job<T> job, TIMValueCallBack<T> cb) {
        worker.execute(() -> {
            try {
                T result = job.run();
                post(() -> cb.onSuccess(result));
            } catch (ImException e) {
                post(() -> cb.onError(e.code, e.getMessage()));
            } catch (Exception e) {
                post(() -> cb.onError(ERR_NETWORK, String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * The main-looper Handler is made on first use, and synchronized keeps two threads from each
     * making one.
     */
    synchronized void post(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    /** One request to the replacement server; returns the payload of a code-0 answer. */
    static JSONObject call(String path, Map<String, String> params, boolean get) throws Exception {
        String base = System.getProperty("yplay.server");
        if (base == null || base.isEmpty()) {
            throw new ImException(ERR_NO_SERVER, "yplay.server is not set");
        }
        HttpUrl url = HttpUrl.get(base.replaceAll("/+$", "") + path);
        Request.Builder rb = new Request.Builder();
        if (get) {
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            rb.url(ub.build()).get();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                fb.add(e.getKey(), e.getValue());
            }
            rb.url(url).post(fb.build());
        }
        try (Response resp = INSTANCE.http.newCall(rb.build()).execute()) {
            if (!resp.isSuccessful() || resp.body() == null) {
                throw new ImException(ERR_NETWORK, "HTTP " + resp.code());
            }
            JSONObject env = new JSONObject(resp.body().string());
            // An answer without a code counts as -1, so it fails with ImException like any nonzero
            // code.
            int code = env.optInt("code", -1);
            if (code != 0) {
                throw new ImException(code, env.optString("msg"));
            }
            JSONObject payload = env.optJSONObject("payload");
            return payload == null ? new JSONObject() : payload;
        }
    }
}
