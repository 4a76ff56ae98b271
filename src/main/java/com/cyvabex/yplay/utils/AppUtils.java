/*
 * Static helpers: the app's version code and name from the package manager, an uppercase index
 * letter for a nickname, and a short distance label.
 */
package com.cyvabex.yplay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 应用版本、昵称首字母和距离文字
 */
public class AppUtils {

    // GB2312一级汉字按拼音排序，各声母首字的区位码及对应字母
    private static final int[] GB_BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980,
            53689, 54481, 55290};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private AppUtils() {
    }

    /**
     * Looks up this app's own package; a failed lookup gives null, which the version getters turn
     * into 0 or an empty string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 昵称首字的大写首字母，用于好友列表排序和索引；字母和常用汉字以外的为"#"
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name))
            return "#";
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
            return String.valueOf(c).toUpperCase(Locale.US);
        // A char outside GB2312 encodes to a one-byte replacement, so only two-byte results go on
        // to the table lookup.
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
            // The 23 letters use 24 bounds, so i + 1 stays in range; a code of 45217 falls in the
            // first span and gives "A", while a code below the first bound or at or above the last
            // gives "#".
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1])
                    return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }

    /**
     * @param distance 米
     * @return 1000米以内为"xxm"，否则为保留一位小数的"x.xkm"
     */
    public static String formatDistance(float distance) {
        // Below 1000 the value is truncated, so 999.9 gives "999m"; from 1000 up it is divided and
        // rounded to one decimal, so 1234 gives "1.2km".
        if (distance < 1000)
            return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }
}
