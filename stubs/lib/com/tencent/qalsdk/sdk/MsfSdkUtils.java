// Stand-in for Tencent IM's qalsdk (com.tencent.qalsdk): not served here and not in the served imsdk 5.1.62.
package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;

public class MsfSdkUtils {

    /** True when this process is the app's main one (its name is the package name), or when that can't be told. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == pid) {
                return context.getPackageName().equals(p.processName);
            }
        }
        return true;
    }
}
