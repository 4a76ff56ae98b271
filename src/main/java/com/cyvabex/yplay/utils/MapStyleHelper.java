/*
 * Keeps the app's local settings through SpUtils with the application context. The logged-in user
 * and the current school wall are stored as JSON via GsonUtils and read back as objects. The
 * welcome flag, map style and channel flag are stored as plain values. Saving null removes the
 * key, so the stored string then reads back as null and the booleans read back as false.
 */
package com.cyvabex.yplay.utils;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyUserInfo;

/**
 * 本地保存的配置：登录用户信息、当前学校墙（均以json保存）、欢迎页标记、地图样式和wns通道开关
 */
public class MapStyleHelper {

    private static final String KEY_USER_INFO = "yplay_user_info";
    private static final String KEY_SCHOOL_WALL = "yplay_school_wall";
    private static final String KEY_WELCOME_SHOWN = "yplay_welcome_shown";
    private static final String KEY_MAP_STYLE = "yplay_map_style";
    private static final String KEY_USE_WNS = "yplay_use_wns";

    private MapStyleHelper() {
    }

    /**
     * @return 本地保存的用户信息，没有时为null
     */
    public static EtyUserInfo getUserInfoFromDisk() {
        return GsonUtils.fromJson2(getString(KEY_USER_INFO), EtyUserInfo.class);
    }

    /**
     * 保存用户信息，null清除
     */
    public static void saveUserInfo(EtyUserInfo userInfo) {
        // The JSON copy is written first, then its fields are mirrored into separate keys. Passing
        // null removes every mirrored key too, because SpUtils.put removes a key on null.
        putJson(KEY_USER_INFO, userInfo);
        // the older screens read the session, and the user's name and avatar, under these keys
        SpUtils.put(YplayApplication.getContext(), "yplay_uin", userInfo == null ? null : userInfo.getUin());
        SpUtils.put(YplayApplication.getContext(), "yplay_token", userInfo == null ? null : userInfo.getToken());
        SpUtils.put(YplayApplication.getContext(), "yplay_ver", userInfo == null ? null : userInfo.getVer());
        EtyUserInfo.UserInfoBean info = userInfo == null ? null : userInfo.getInfo();
        SpUtils.put(YplayApplication.getContext(), "yplay_nick_name", info == null ? null : info.getNickName());
        // The same nickname is stored under two keys, so both stay in step.
        SpUtils.put(YplayApplication.getContext(), "yplay_myself_nick_name", info == null ? null : info.getNickName());
        SpUtils.put(YplayApplication.getContext(), "yplay_myself_img_url", info == null ? null : info.getHeadImgUrl());
    }

    public static EtySchoolWall loadSchoolWall() {
        return GsonUtils.fromJson2(getString(KEY_SCHOOL_WALL), EtySchoolWall.class);
    }

    /**
     * 保存当前学校墙，null清除
     */
    public static void saveSchoolWall(EtySchoolWall wall) {
        putJson(KEY_SCHOOL_WALL, wall);
    }

    public static boolean isWelcomeShown() {
        // The default must be a Boolean: SpUtils.get reads by the default's type, so false makes
        // it call getBoolean, and the cast to Boolean holds.
        return (Boolean) SpUtils.get(YplayApplication.getContext(), KEY_WELCOME_SHOWN, false);
    }

    public static void markWelcomeShown() {
        SpUtils.put(YplayApplication.getContext(), KEY_WELCOME_SHOWN, true);
    }

    /**
     * @return 服务器下发的自定义地图样式id，没有时为null
     */
    public static String getMapStyle() {
        return getString(KEY_MAP_STYLE);
    }

    public static void saveMapStyle(String mapStyle) {
        SpUtils.put(YplayApplication.getContext(), KEY_MAP_STYLE, mapStyle);
    }

    public static void saveUseWns(boolean useWns) {
        SpUtils.put(YplayApplication.getContext(), KEY_USE_WNS, useWns);
    }

    /**
     * @return 保存的通道策略：是否使用wns
     */
    public static boolean getCurrent() {
        // The same Boolean-default read as isWelcomeShown, so a channel flag that was never saved
        // reads as false.
        return (Boolean) SpUtils.get(YplayApplication.getContext(), KEY_USE_WNS, false);
    }

    private static String getString(String key) {
        // A null default sends SpUtils.get to getString, so a missing key yields null.
        return (String) SpUtils.get(YplayApplication.getContext(), key, null);
    }

    private static void putJson(String key, Object value) {
        // Null is passed through rather than serialised, so SpUtils removes the key instead of
        // storing text.
        SpUtils.put(YplayApplication.getContext(), key, value == null ? null : GsonUtils.toJson(value));
    }
}
