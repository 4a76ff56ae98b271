/*
 * Builds the character styles for rich text: colour spans for @mentions, reply labels and gray
 * text, bold for nicknames, and absolute sizes. The colours are parsed once into static ints; only
 * the span objects are created per call.
 */
package com.cyvabex.yplay.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 富文本样式；每次返回新对象，因为一个span对象只能设置到一处
 */
public class SpanUtils {

    private static final int COLOR_AT_FRIEND = Color.parseColor("#3D87F5"); // @好友
    private static final int COLOR_BLUE = Color.parseColor("#5B8DEF");      // "回复"标签
    private static final int COLOR_DARK_GRAY = Color.parseColor("#666666");

    private SpanUtils() {
    }

    public static ForegroundColorSpan getAtFriendSpan() {
        return new ForegroundColorSpan(COLOR_AT_FRIEND);
    }

    public static ForegroundColorSpan getBlueSpan() {
        return new ForegroundColorSpan(COLOR_BLUE);
    }

    public static ForegroundColorSpan getDarkGraySpan() {
        return new ForegroundColorSpan(COLOR_DARK_GRAY);
    }

    /**
     * 昵称加粗
     */
    public static CharacterStyle nickNameSpan() {
        return new StyleSpan(Typeface.BOLD);
    }

    /**
     * @param px 字号(px)
     */
    public static AbsoluteSizeSpan getAbsoluteSizeSpan(int px) {
        // AbsoluteSizeSpan(int) treats the size as pixels, not dp, so callers convert for screen
        // density themselves.
        return new AbsoluteSizeSpan(px);
    }
}
