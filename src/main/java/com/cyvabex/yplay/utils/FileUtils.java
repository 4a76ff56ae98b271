/*
 * Static file helpers: size and existence checks, turning a Uri into a local path, copying files,
 * splitting out and URL-encoding names, and renaming in place. Copy and rename report failure by a
 * null result or a log line under TAG.
 */
package com.cyvabex.yplay.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文件工具类
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * @return 文件字节数，文件不存在时为0
     */
    public static long getFileLength(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 把file:或content:形式的uri转成本地文件路径，查不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds its path; any other scheme, or none, goes to the content
        // resolver.
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null)
            return null;
        try {
            // Takes the DATA column of the first row only; the finally block closes the cursor
            // even on this return.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 把文件复制到应用的Movies目录下
     *
     * @param fileName 目标文件名
     * @return 目标文件路径，失败时为null
     */
    public static String copyFile(String srcPath, String fileName) {
        return copyFile(new File(srcPath), new File(MediaHelper.getMoviesDir(), fileName).getAbsolutePath());
    }

    /**
     * @return 目标文件路径，失败时为null
     */
    public static String copyFile(File src, String destPath) {
        File dest = new File(destPath);
        // Creates missing parent folders first; if that fails, opening the output throws and the
        // copy returns null.
        if (dest.getParentFile() != null)
            dest.getParentFile().mkdirs();
        // try-with-resources closes both streams on every path, including errors.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
            return dest.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.error(TAG, "copy " + src + " to " + destPath + " failed", e);
            return null;
        }
    }

    /**
     * @return 路径或url最后一个"/"之后的文件名
     */
    public static String getFileName(String path) {
        // With no "/", lastIndexOf gives -1 and the whole string comes back; "a/b/c.jpg" gives
        // "c.jpg", and a trailing "/" gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 按UTF-8做url编码，用于把文件名拼进url
     */
    public static String encode(String name) {
        try {
            // Form encoding turns a space into "+"; every Java platform must support UTF-8, so the
            // fallback is not expected to run.
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    /**
     * 在同一目录内重命名
     */
    public static void renameFile(String path, String newName) {
        File file = new File(path);
        // A path with no parent folder resolves newName against the working directory; a failed
        // rename is only logged.
        if (!file.renameTo(new File(file.getParentFile(), newName)))
            LogUtils.warn(TAG, "rename " + path + " to " + newName + " failed");
    }
}
