/*
 * Reads media files and handles bitmap I/O. It gets a file's duration, extracts an early video
 * frame, decodes an image at a reduced power-of-two size, and writes bitmaps to JPEG files. Each
 * method is static and independent. Failures return a sentinel (-1, null or "") or are only
 * logged, instead of reaching the caller.
 */
package com.cyvabex.yplay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtils {

    private static final String className = MediaUtils.class.getName();

    /**
     * 获取音/视频的时长
     * @param path 本地播放地址
     * @return 时长(ms)
     */
    public static long getMediaDuration(String path){
        // -1 signals a null path or a source that failed with IOException; the player is released
        // in finally on both paths.
        long duration = -1;
        if(path != null){
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
        }
        return duration;
    }

    /**
     * 获取本地视频的第一帧的缩略图
     *
     * @param filePath 本地视频地址
     * @return
     */
    public static Bitmap getVideoFrame(String filePath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            //调用系统接口获取bitmap
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(filePath);
                // With OPTION_NEXT_SYNC, time 0 picks the first sync frame at or after the start;
                // any failure leaves the result null.
                bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            } catch (Exception ex) {

            } finally {
                try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return bitmap;
    }

    /**
     * Decodes the image file scaled down by a power of two to about reqWidth x reqHeight or more;
     * null when it can't be read.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving again still meets both targets: a 4000x3000 image
        // with a 1000x700 target stops at 4, decoding to 1000x750.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存bitmap为jpg文件
     *
     * @param mBitmap      要保存的bitmap
     * @param saveFilePath 保存的路径
     * @return 保存的文件路径
     */
    public static String saveBitmapToJpeg(Bitmap mBitmap, String saveFilePath) {
        FileOutputStream fOut = null;
        // The name comes from the current time in milliseconds, so two saves into one folder
        // within the same millisecond write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        //根据路径创建文件夹
        File saveDir = new File(saveFilePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String newFilePath = saveFilePath + File.separator + fileName;

        try {
            fOut = new FileOutputStream(newFilePath);
            // Quality 100; returns "" only when the file cannot be opened, and the stream is
            // flushed and closed in finally.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return newFilePath;
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) {

        File file = new File(path);
        try {
            // Missing parent folders are created before the file, and any failure is only logged.
            if (!file.exists()) {
                File parent_ = new File(path).getParentFile();
                if (!parent_.exists()) {
                    parent_.mkdirs();
                }
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 90, unlike the 100 used by saveBitmapToJpeg.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            Log.e("acme", "saveBitmapToFile error,", e);
        }
    }

}
