/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat): analytics is an outside service that
 * cannot be reached here, so its calls are accepted and do nothing more.
 */
package com.tencent.stat;

public interface StatCrashCallback {
    void onJniNativeCrash(String tombstone);

    void onJavaCrash(Thread thread, Throwable throwable);
}
