/*
 * Writes leveled lines to logcat. Each public method fixes a priority and hands off to one
 * formatter, which drops calls below the shared static level and takes off a trailing Throwable.
 * It then either fills "{}" placeholders or treats the first argument as the tag. setLevel changes
 * the threshold for every caller at once.
 */
package com.cyvabex.yplay.utils;

import android.util.Log;

/**
 * 日志工具类：按级别过滤后写到logcat。
 * 两种调用方式：(tag, msg[, throwable]) 或带"{}"占位符的 (format, args...[, throwable])。
 */
public class LogUtils {

    /**
     * Compared with the Log priority constants, which rise from VERBOSE to ERROR; set to
     * Log.ERROR, the debug, info and warn calls are dropped.
     */
    private static int level = Log.DEBUG; // 低于此级别的日志不输出

    private LogUtils() {
    }

    /**
     * @param level android.util.Log的级别常量，如Log.DEBUG(3)
     */
    public static void setLevel(int level) {
        LogUtils.level = level;
    }

    public static void debug(String tagOrFormat, Object... args) {
        print(Log.DEBUG, tagOrFormat, args);
    }

    public static void info(String tagOrFormat, Object... args) {
        print(Log.INFO, tagOrFormat, args);
    }

    /**
     * Same priority as info.
     */
    public static void log(String tagOrFormat, Object... args) {
        print(Log.INFO, tagOrFormat, args);
    }

    public static void warn(String tagOrFormat, Object... args) {
        print(Log.WARN, tagOrFormat, args);
    }

    public static void error(String tagOrFormat, Object... args) {
        print(Log.ERROR, tagOrFormat, args);
    }

    /**
     * 首参含"{}"时按顺序用参数替换占位符，否则首参为tag、其余参数为消息；末尾的Throwable打印其堆栈
     */
    private static void print(int priority, String first, Object... args) {
        if (priority < level)
            return;
        int n = args.length;
        // Only the last argument counts as a throwable; n is shortened so the throwable is not
        // also used as a placeholder value or a message part.
        Throwable t = n > 0 && args[n - 1] instanceof Throwable ? (Throwable) args[--n] : null;
        String tag = "yplay";
        StringBuilder msg = new StringBuilder(String.valueOf(first));
        // Placeholders are filled in order, and extra arguments are appended after a space: ("a {}
        // b {}", 1) logs "a 1 b {}", while ("x {}", 1, 2) logs "x 1 2".
        if (msg.indexOf("{}") >= 0) {
            int from = 0;
            for (int i = 0; i < n; i++) {
                String value = String.valueOf(args[i]);
                int at = msg.indexOf("{}", from);
                if (at < 0) {
                    msg.append(' ').append(value);
                } else {
                    msg.replace(at, at + 2, value);
                    // The search resumes after the inserted text, so a value that itself contains
                    // "{}" is not filled in again.
                    from = at + value.length();
                }
            }
        } else if (n > 0) {
            // Without placeholders, the first string becomes the tag and the rest are joined with
            // spaces: ("Net", "code", 5) logs "code 5" under tag Net. With no arguments, the
            // string is logged under the default tag.
            tag = msg.toString();
            msg.setLength(0);
            for (int i = 0; i < n; i++)
                msg.append(i > 0 ? " " : "").append(args[i]);
        }
        if (t != null)
            msg.append('\n').append(Log.getStackTraceString(t));
        Log.println(priority, tag, msg.toString());
    }
}
