/*
 * Stand-in for Xiaomi's push SDK (com.xiaomi.mipush.sdk): push is an outside service that can't
 * be reached here, so registration is accepted and does nothing more.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
