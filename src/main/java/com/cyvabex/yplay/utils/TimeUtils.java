/*
 * Time helpers: they format a media duration as clock text, format epoch milliseconds or seconds
 * with a date pattern, and turn an epoch-seconds timestamp into relative text. The string and
 * seconds overloads convert to milliseconds and reach the pattern formatter. Relative text is
 * built by getPastTime, and formatRelativeTimeString wraps it for string input.
 */
package com.cyvabex.yplay.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间相关的工具函数
 */

public class TimeUtils {

    private static final String className = TimeUtils.class.getName();

    /**
     * 格式化时间
     * @param msTime 设置视频长度
     * @return 格式化后
     */
    public static String formatDuration(int msTime){

        // Example: 3725000 ms gives 3725 s and 62 minutes, so the hour branch yields 1, 2 and 5,
        // which format as "01:02:05"; 45000 ms gives "00:45".
        int totalSeconds = msTime / 1000;

        int minutes = totalSeconds / 60;

        String result = "";

        if(minutes == 0){
            // 不够1分钟，显示XX:XX
            result = "00:" + padTwoDigits(totalSeconds);
        } else if (minutes > 0 && minutes < 60){
            // 1小时以内，显示XX:XX
            int second = totalSeconds % 60;
            result = padTwoDigits(minutes) + ":" + padTwoDigits(second);
        } else if (minutes >= 60){
            // 显示1:XX:XX
            int hour = minutes / 60;
            int minute = minutes % 60;
            int second = totalSeconds % 60;
            // Hours are padded only below 10 and are never wrapped, so 100 hours gives "100:...";
            // a duration of -60000 ms or less matches no branch and returns "".
            result = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        }

        return result;
    }

    private static String padTwoDigits(int time){

        // Pads 0 to 9 with a leading zero; other values, including negatives, pass through
        // unchanged.
        if(time >= 0 && time < 10){
            return "0" + time;
        }

        return time + "";
    }

    public static String getCurrentDateTime() {
        return formatDateTimeWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatRelativeTimeString(String timestamp) {
        String time = "";
        try {
            time = TimeUtils.getPastTime(Long.valueOf(timestamp));
        } catch (Exception e) {
            LogUtils.error(className, "[formatTimeToBeforePresent] error,", e);
        }
        return time;
    }

    /**
     * ms, 指对应format成字符串
     * @param ms
     * @return
     */
    public static String formatDateTime(long ms) {
        return formatDateTimeWithPattern(ms, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * ms, 指对应format成字符串
     *
     * @param ms
     * @param pattern yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatDateTimeWithPattern(long ms, String pattern) {

        // A new formatter per call uses the default locale and time zone and is never shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(ms).toString();
    }

    /**
     * Server timestamps arrive as epoch seconds in a string, e.g. "1700000000".
     */
    public static String formatDateTime(String seconds) {
        // A non-numeric string throws NumberFormatException.
        return formatDateTimeFromSeconds(Long.parseLong(seconds));
    }

    public static String formatDateTimeFromSeconds(long seconds) {
        return formatDateTime(seconds * 1000);
    }

    /**
     * 格式如下：
     * <p>
     * “刚刚”
     * <p>
     * “N秒前”
     * <p>
     * “N分钟前”
     * <p>
     * “N小时前”
     * <p>
     * "M/d"
     * <p>
     * "yyyy/M/d"
     *
     * @param res 时间戳(秒)
     * @return
     */
    public static String getPastTime(long res) {

        String strT = "刚刚";
        StringBuffer sb = new StringBuffer();

        // 当前间隔
        long systemTime = System.currentTimeMillis();
        // gapTime is in seconds, because the server timestamp is in seconds.
        long gapTime = systemTime / 1000 - res;

        long h = gapTime / 3600;
        long m = gapTime % 3600 / 60;
        long s = gapTime % 3600 % 60;

        // Examples: a gap of 1 s gives the "just now" text, 30 s gives seconds, 90 s gives "1"
        // plus the minutes suffix, and 3700 s gives "1" plus the hours suffix. A timestamp up to a
        // minute in the future also gives "just now".
        if (h == 0 && m == 0 && s <= 1) {
            // 刚刚
            sb.append(strT);
        } else if (h == 0 && m == 0 && s > 1 && s < 60) {
            // 秒之前
            sb.append(Long.toString(s)).append("秒前");
        } else if (h == 0 && m > 0 && m < 60) {
            // 分钟
            sb.append(Long.toString(m)).append("分钟前");
        } else if (h > 0 && h < 24) {
            // 小时
            sb.append(Long.toString(h)).append("小时前");
        } else {
            // 天

            Calendar calendar = Calendar.getInstance();
            // The date comes from the timestamp in the default time zone, and Calendar.MONTH
            // counts from 0, hence the +1 below.
            calendar.setTimeInMillis(res * 1000);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Under 365 days the year is left out. A timestamp more than a minute in the future
            // lands in the final branch and returns an empty string.
            if (h >= 24 && h < 365 * 24) {
                // 小于1年的显示： M/d
                sb.append(String.valueOf(month + 1));
                sb.append("/");
                sb.append(String.valueOf(day));
            } else if (h >= (365 * 24)) {
                // 大于一年的显示：yyyy/M/d
                sb.append(String.valueOf(year));
                sb.append("/");
                sb.append(String.valueOf(month + 1));
                sb.append("/");
                sb.append(String.valueOf(day));
            } else {
                // 什么也不显示
                LogUtils.warn(className, "get nothing ... h:" + h + "    m:" + m + " s:" + s);
            }
        }

        return sb.toString();
    }

}
