/*
 * Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk), an outside push service that can't be
 * reached here; see PushManager.
 */
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MzSystemUtils {

    public static boolean isBrandMeizu() {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
