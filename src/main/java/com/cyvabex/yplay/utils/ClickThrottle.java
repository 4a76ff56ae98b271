/*
 * Throttles clicks app-wide with one static timestamp: a call passes only if 500 ms have passed
 * since the last accepted click, and a rejected call leaves the time unchanged.
 */
package com.cyvabex.yplay.utils;

/**
 * 防止快速重复点击
 */
public class ClickThrottle {

    private static final long MIN_INTERVAL = 500; // 两次有效点击的最小间隔(ms)

    /**
     * Starts at -500 so the first call always passes, since elapsedRealtime is never negative.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    private ClickThrottle() {
    }

    /**
     * @return 距上次有效点击已超过最小间隔时为true，并记下本次时间
     */
    public static synchronized boolean isClickAllowed() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL)
            return false;
        lastClickTime = now;
        return true;
    }
}
