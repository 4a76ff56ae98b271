/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat): analytics is an outside service that
 * cannot be reached here, so its calls are accepted and do nothing more.
 */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

public class StatService {

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        return true;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
