/*
 * Shows toasts from any thread: calls on the main thread show at once, and others are posted to a
 * shared main-looper Handler. The application context is used, so a queued toast holds no
 * activity.
 */
package com.cyvabex.yplay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类，可在任意线程调用，显示总在主线程
 */
public class ToastUtils {

    /**
     * Bound to the main looper at class load, so posting works from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public static void show(final Context context, final String msg, final int duration) {
        if (context == null)
            return;
        // Falls back to the given context when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Comparing loopers tells whether the caller is already on the main thread, where the
        // toast can be shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }
}
