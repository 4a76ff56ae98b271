/*
 * Converts objects to and from JSON with Gson, returning null or an empty list instead of throwing
 * when parsing fails.
 */
package com.cyvabex.yplay.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json&bean的序列化和反序列化
 */
public class GsonUtils {

    private static final String className = GsonUtils.class.toString();

    private static Gson gson = null;

    static {
        // One Gson instance is created when the class loads and is reused by toJson and fromJson2.
        if (gson == null) {
            gson = new Gson();
        }
    }

    private GsonUtils() {
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        String gsonString = null;
        // Returns null only when no Gson instance exists.
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T fromJson2(String gsonString, Class<T> cls) {
        T t = null;
        // Parse failures are logged at debug level and give null, so callers must check the
        // result.
        if (gson != null) {
            try {
                t = gson.fromJson(gsonString, cls);
            } catch (Exception e) {
                LogUtils.debug(className, "[GsonToBean] failed", e);
            }
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString json 字符串
     * @param cls
     * @return
     */
    public static <T> List<T> fromJsonArray(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            // A malformed string or a non-array root gives an empty list; elements parsed before a
            // later element fails stay in the list.
            JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(new Gson().fromJson(elem, cls));
            }
        } catch (Exception e) {

        }

        return list;
    }
}
