/*
 * Stand-in for Tencent LiteAV UGC's recorder (com.tencent.rtmp.ugc.TXUGCRecord): the real one
 * records from the camera and microphone, devices that can't be had here. While recording it
 * reports the elapsed time every 100 ms; stopRecord writes a small placeholder video (an MP4
 * header only) and a plain cover image into the app's cache dir and reports them with
 * RECORD_RESULT_OK. All reports come on the main looper.
 */
package com.tencent.rtmp.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TXUGCRecord {

    /** An MP4 'ftyp' box: enough for a file to be taken as MP4; it holds no frames. */
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private static TXUGCRecord instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private long startTime = -1;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (startTime >= 0 && listener != null) {
                listener.onRecordProgress(SystemClock.uptimeMillis() - startTime);
            }
            if (startTime >= 0) {
                handler.postDelayed(this, 100);
            }
        }
    };

    private TXUGCRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One recorder per application. */
    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TXUGCRecord(context);
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public void startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
    }

    public void stopCameraPreview() {
    }

    public void switchCamera(boolean isFront) {
    }

    public void setBeautyDepth(int beautyDepth, int whiteningDepth) {
    }

    /** START_RECORD_OK, or -1 while a recording is already running. */
    public int startRecord() {
        if (startTime >= 0) {
            return -1;
        }
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(progress, 100);
        return TXRecordCommon.START_RECORD_OK;
    }

    /** 0 when a recording was stopped (its result follows), -1 when none was running. */
    public int stopRecord() {
        if (startTime < 0) {
            return -1;
        }
        startTime = -1;
        handler.removeCallbacks(progress);
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        String name = "TXUGC_" + System.currentTimeMillis();
        File video = new File(context.getCacheDir(), name + ".mp4");
        File cover = new File(context.getCacheDir(), name + ".png");
        try {
            try (OutputStream out = new FileOutputStream(video)) {
                out.write(MP4_HEADER);
            }
            Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            try (OutputStream out = new FileOutputStream(cover)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.retCode = TXRecordCommon.RECORD_RESULT_OK;
            result.videoPath = video.getAbsolutePath();
            result.coverPath = cover.getAbsolutePath();
        } catch (IOException e) {
            result.retCode = -1;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onRecordComplete(result);
            }
        });
        return 0;
    }
}
