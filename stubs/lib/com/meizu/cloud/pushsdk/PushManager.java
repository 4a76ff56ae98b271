/*
 * Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk): push is an outside service that can't
 * be reached here, so registration is accepted and does nothing more.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}
