/*
 * Turns the light status-bar flag on or off on the activity's decor view, from API 23 on.
 */
package com.cyvabex.yplay.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏样式
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * @param light true时状态栏用深色图标文字（适合浅色背景），Android 6.0以下无效
     */
    public static void setLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        View decor = activity.getWindow().getDecorView();
        // The current flags are read back and only the light bit is set or cleared, so fullscreen
        // or layout flags set elsewhere survive.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
