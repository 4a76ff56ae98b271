/*
 * Stores and reads single values in one private SharedPreferences file. put picks the editor
 * method from the value's runtime type, and get picks the getter from the default's type. A key
 * must therefore be read with a default of the type it was written with.
 */
package com.cyvabex.yplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具，值的类型由传入的值（或默认值）决定
 */
public class SpUtils {

    public static final String FILE_NAME = "yplay_share_data";

    private SpUtils() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，支持String、Integer、Boolean、Float、Long，null删除该key，其余类型按toString保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types are saved as their text, so they read back only as String: a Double 1.5
            // reads back as "1.5".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型读取；没有该key时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // String and null defaults both fall through to getString; a non-String default is turned
        // into text, so get(ctx, k, 1.5) returns "1.5" when k is missing.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }
}
