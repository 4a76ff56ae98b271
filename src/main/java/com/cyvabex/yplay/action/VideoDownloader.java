/*
 * Downloads question videos into the movies directory and resumes partial downloads. One shared
 * instance keeps a list of URLs in progress so the same URL is not fetched twice. download adds a
 * URL and removeDownloading drops it when its request ends, both synchronized on the instance.
 * Each download reads the content length, requests the remainder with a Range header and writes
 * into a name_temp file. It then renames that file to the final name and posts the URL and local
 * path on EventBus. resumeUnfinished, on Wi-Fi only, restarts every leftover _temp file.
 */
package com.cyvabex.yplay.action;

import com.cyvabex.yplay.network.ApiUrls;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.event.KeyValueEvents;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class VideoDownloader {

    private static VideoDownloader instance;
    private static final String TAG = VideoDownloader.class.getName();
    /**
     * Runs the per-URL setup tasks. Because the queue is unbounded, the pool stays at its three
     * core threads and further tasks wait in the queue.
     */
    ExecutorService executor = new ThreadPoolExecutor(3, 5, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * URLs whose download has been scheduled but not yet ended, guarded by the instance lock
     * through the synchronized download and removeDownloading.
     */
    private List<String> pendingUrls = new ArrayList<>();

    private VideoDownloader() {
    }

    /**
     * Lazy singleton, synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VideoDownloader getInstance() {
        if (instance == null) {
            instance = new VideoDownloader();
        }
        return instance;
    }

    public void resumeUnfinished() {
        if (!NetworkUtils.isWifi(YplayApplication.getContext())) {
            LogUtils.debug(TAG, "there is no wifi connected...");
            return;
        }

        // The directory scan runs off the calling thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                File file = new File(MediaHelper.getMoviesDir());
                if (!file.exists() || !file.isDirectory()) {
                    LogUtils.debug(TAG, "file not exist Or file is not a dir...file:" + file.getAbsolutePath());
                    return;
                }

                // Only partial files are picked, and each name maps back to its remote URL through
                // toCosUrl.
                File[] fileArray = file.listFiles((dir, name) -> {
                    return name.endsWith("_temp");
                });

                if (fileArray == null || file.length() == 0) {
                    return;
                }

                for (File item : fileArray) {
                    String fileName = item.getName();
                    // download skips URLs that are already pending, so calling this while a
                    // download runs does not start a second one.
                    VideoDownloader.this.download(toCosUrl(fileName));
                }
            }
        };

        t.start();
    }

    /**
     * Returns at once: it only marks the URL pending and queues the work. The transfer itself
     * finishes later on an OkHttp callback thread.
     */
    public synchronized void download(String url) {
        if (pendingUrls == null) {
            pendingUrls = new ArrayList<>();
        }

        if (pendingUrls.contains(url)) {
            LogUtils.debug(TAG, "videoUrl is downloading....videoUrl:" + url);
            return;
        }

        Runnable runnable = () -> {
            // Used only for its name: getName gives the last segment of the URL. For example,
            // .../questionVideos/abc.mp4 gives abc.mp4 and the temp file abc.mp4_temp.
            final File file = new File(url);

            final OkHttpClient okHttpClient = new OkHttpClient();
            // Blocking request on the executor thread. A size that is non-positive (unknown, zero
            // or failed) stops here and frees the URL.
            long videoSize = getContentLength(okHttpClient, url);
            LogUtils.debug(TAG, "videoSize:" + videoSize + "   videoUrl:" + url);
            if (videoSize <= 0L) {
                LogUtils.error(TAG, "video size is 0, url:" + url);
                removeDownloading(url);
                return;
            }

            // resume from the bytes already stored in the temp file
            File ft = new File(MediaHelper.getMoviesDir(), file.getName() + "_temp");
            // With 1000 bytes already in the temp file, the header is bytes=1000-, which asks only
            // for the missing part.
            String range = "bytes=" + FileUtils.getFileLength(ft) + "-";
            LogUtils.debug(TAG, "rangeHeader:" + range);
            // enqueue returns immediately, releasing the executor thread before the body arrives.
            // The URL stays pending until one of the callbacks below removes it.
            okHttpClient.newCall(new Request.Builder()
                    .header("Range", range)
                    .url(url).build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.error(TAG, "startDownload failed,", e);
                            removeDownloading(url);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            InputStream is = response.body().byteStream();
                            FileOutputStream fos = null;
                            try {
                                File tempFile = new File(MediaHelper.getMoviesDir(), file.getName() + "_temp");
                                // 206 means the range was honoured. 416 with a temp file exactly
                                // as long as the content length means nothing is left to fetch, so
                                // that case counts as finished without reading the body.
                                boolean partial = response.code() == 206;
                                boolean complete = response.code() == 416 && FileUtils.getFileLength(tempFile) == videoSize;
                                if (!response.isSuccessful() && !complete) {
                                    LogUtils.error(TAG, "download response code:" + response.code() + " url:" + url);
                                    // Returning here still runs the finally block, which closes
                                    // the streams and frees the URL for a later attempt.
                                    return;
                                }
                                // Append mode keeps the bytes already on disk when the server honours
                                // the range above; a full response replaces the temp file instead.
                                fos = new FileOutputStream(tempFile, partial || complete);

                                byte[] buffer = new byte[2048];
                                int len = -1;
                                // When complete is true the read is skipped, so a finished temp
                                // file is only renamed.
                                while (!complete && (len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }

                                fos.flush();// 下载完成

                                File videoFile = new File(MediaHelper.getMoviesDir(), file.getName());
                                // Renaming only after the whole body is written keeps a
                                // half-written file under its _temp name, where resumeUnfinished
                                // will find it.
                                tempFile.renameTo(videoFile);
                                LogUtils.debug(TAG, "download succ, send eventbus, file:" + videoFile.getAbsolutePath());
                                // Listeners receive the remote URL as the key and the local
                                // absolute path as the value.
                                EventBus.getDefault().post(new KeyValueEvents.KeyValueEvent(url, videoFile.getAbsolutePath()));
                            } catch (Exception e) {
                                LogUtils.error("TAG", "downloadVideo error,", e);
                            } finally {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                                removeDownloading(url);
                            }
                        }
                    });
        };

        pendingUrls.add(url);
        executor.execute(runnable);
    }

    private synchronized void removeDownloading(String url) {
        if (pendingUrls == null) {
            return;
        }

        if (pendingUrls.contains(url)) {
            pendingUrls.remove(url);
        }
    }

    /**
     * Inverse of the temp naming: strips a trailing _temp and appends the name to the resolved
     * video base URL. abc.mp4_temp becomes the base followed by abc.mp4, and names without the
     * suffix are used unchanged.
     */
    private String toCosUrl(String tempName) {
        String suffix = "_temp";
        String videoFileName = tempName;
        if (tempName.endsWith(suffix)) {
            videoFileName = tempName.substring(0, tempName.length() - suffix.length());
        }

        return ApiUrls.resolve("http://cos-bucket.example/questionVideos/") + videoFileName;
    }

    /**
     * Sends a plain GET and reads the body's declared length without consuming it, closing the
     * response on both branches. Returns -1 when the call throws, the status is not successful, or
     * the length is 0. OkHttp's own -1 for an unknown length passes through.
     */
    private long getContentLength(OkHttpClient okHttpClient, String downloadUrl) {
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();

        long res = -1L;
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.debug(TAG, "getContentLength error,", e);
        }
        if (response != null && response.isSuccessful()) {
            long contentLength = response.body().contentLength();
            response.close();
            res = (contentLength == 0) ? -1 : contentLength;
        } else if (response != null) {
            response.close();
        }

        return res;
    }
}
