/*
 * Static, mutable settings for push and analytics setup: an init state plus ids, keys and a secret
 * per push platform.
 */
package com.cyvabex.yplay.utils;

/**
 * 推送与统计sdk的配置。各平台的key未随代码提供，留空。
 */
public class PushConfig {

    /**
     * Starts at 0 until setup code assigns it.
     */
    public static int initState; // 推送初始化状态

    public static String pushAppCode = "";   // 统计appKey

    public static String pushAppIdOne = "";  // 小米推送
    public static String pushAppKeyOne = "";

    public static String pushAppIdTwo = "";  // 魅族推送
    public static String pushAppSecret = "";
}
