package com.cyvabex.yplay.utils;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Small helpers of the story poster: image size, upload name and the clock.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /** @return {width, height} of the image file, read without decoding its pixels ({-1, -1} when unreadable) */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** @return a name for uploading the file: the current ms, then the file's own name */
    public static String getImageName(String path) {
        return System.currentTimeMillis() + "_" + new File(path).getName();
    }

    /** @return now in seconds, the unit of the upload signatures' expireAt */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
