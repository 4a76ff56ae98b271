/*
 * Decides whether the app is in the foreground from activity lifecycle events across the whole
 * application, once register has hooked the single instance in. A pause starts a 500 ms delayed
 * check and a resume cancels it. Moving between activities, where the next one resumes soon after
 * the last one pauses, therefore never flips the state to background. isForeground reads the flag
 * that the delayed check clears.
 */
package com.cyvabex.yplay.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static ForegroundTracker INSTANCE = new ForegroundTracker();

    private static String TAG = ForegroundTracker.class.getSimpleName();

    private final int delayMillis = 500;

    private Handler handler;
    private boolean foreground = false, paused = true;
    private Runnable hideRunnable;

    private ForegroundTracker() {
        // The no-argument Handler binds to the looper of the thread that first loads this class,
        // so that thread needs a looper, such as the main thread.
        handler = new Handler();
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        // The pending check from an earlier pause is removed first, so only the latest pause
        // counts. For example, a pause at 0 ms and a resume at 120 ms cancel the check and
        // foreground stays true; with no resume within 500 ms the flag turns false.
        handler.postDelayed(hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, delayMillis);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;

        foreground = true;

        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public boolean isForeground() {
        return foreground;
    }

}
