// Stand-in for Tencent COS Android SDK (com.tencent.cos.xml, com.tencent.qcloud.core): not served here.
// Uploads go by HTTP PUT to the replacement server (stubs/server, STUB-PROTOCOL.md) at the system property
// yplay.server; listeners are called on the main thread.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicQCloudCredentials;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class CosXmlService {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cos-stub");
        t.setDaemon(true);
        return t;
    });
    private final QCloudCredentialProvider credentialProvider;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context and the config are dropped, so region, app id and protocol set in the config do
     * not change where or how uploads go, unlike the real SDK, which builds the bucket's host from
     * them.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    /** Uploads the request's file on a background thread, reporting progress, then the object's URL. */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        POOL.execute(() -> {
            try {
                CosXmlResult result = put(request);
                main.post(() -> listener.onSuccess(request, result));
            } catch (CosXmlServiceException e) {
                main.post(() -> listener.onFail(request, null, e));
            } catch (QCloudClientException | IOException | RuntimeException e) {
                CosXmlClientException ce = e instanceof CosXmlClientException ? (CosXmlClientException) e : new CosXmlClientException(e);
                main.post(() -> listener.onFail(request, ce, null));
            }
        });
    }

    private CosXmlResult put(PutObjectRequest request) throws QCloudClientException, IOException, CosXmlServiceException {
        QCloudCredentials credentials = credentialProvider.getCredentials();
        if (credentials == null) {
            throw new CosXmlClientException("no credentials");
        }
        String base = System.getProperty("yplay.server");
        if (base == null || base.isEmpty()) {
            throw new CosXmlClientException("yplay.server is not set");
        }
        File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            throw new CosXmlClientException("file not found: " + request.getSrcPath());
        }
        HttpUrl url = HttpUrl.get(base.replaceAll("/+$", "") + "/stub/cos").newBuilder()
                .addPathSegment(request.getBucket()).addPathSegments(request.getCosPath().replaceAll("^/+", "")).build();
        // Only the secret id and the key time go into this header, and the secret key is never
        // read, whereas the real SDK signs each request with a signature computed from the secret
        // key.
        String auth = "q-ak=" + credentials.getSecretId();
        if (credentials instanceof BasicQCloudCredentials) {
            auth += "&q-key-time=" + ((BasicQCloudCredentials) credentials).getKeyTime();
        }
        Request req = new Request.Builder().url(url).header("Authorization", auth)
                .put(new FileBody(file, request.getProgressListener())).build();
        try (Response resp = HTTP.newCall(req).execute()) {
            String text = resp.body() == null ? "" : resp.body().string();
            JSONObject env = null;
            try {
                env = new JSONObject(text);
            } catch (Exception ignored) {
                // not an envelope: the HTTP status tells the outcome
            }
            if (!resp.isSuccessful() || env == null || env.optInt("code", -1) != 0) {
                throw new CosXmlServiceException(env != null ? env.optString("msg") : "HTTP " + resp.code());
            }
            JSONObject payload = env.optJSONObject("payload");
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = payload != null ? payload.optString("accessUrl", url.toString()) : url.toString();
            return result;
        }
    }

    /** The file's bytes, reporting each whole percent sent. */
    private final class FileBody extends RequestBody {
        private final File file;
        private final CosXmlProgressListener progress;

        FileBody(File file, CosXmlProgressListener progress) {
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            long lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    sink.write(buf, 0, n);
                    sent += n;
                    long percent = total == 0 ? 100 : 100 * sent / total;
                    if (progress != null && percent != lastPercent) {
                        lastPercent = percent;
                        final long done = sent;
                        main.post(() -> progress.onProgress(done, total));
                    }
                }
            }
        }
    }
}
