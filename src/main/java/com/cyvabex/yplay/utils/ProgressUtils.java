/*
 * Holds a static progress-hiding entry point that takes the screen concerned.
 */
package com.cyvabex.yplay.utils;

import android.app.Activity;

/**
 * 进度提示
 */
public class ProgressUtils {

    private ProgressUtils() {
    }

    /**
     * 关闭页面的进度提示。没有页面通过本类显示进度，所以这里没有要关闭的对话框。
     */
    public static void hideProgress(Activity activity) {
    }
}
