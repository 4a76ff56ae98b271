/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat): analytics is an outside service that
 * cannot be reached here, so its calls are accepted and do nothing more.
 */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setCustomUserId(Context context, String userId) {
    }
}
