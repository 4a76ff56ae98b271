/*
 * Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): QQ sharing is an outside service
 * (and app) that can't be had here. A share result handed back is reported as completed.
 */
package com.tencent.tauth;

import android.content.Intent;

import org.json.JSONObject;

public class Tencent {

    /** True for the QQ (10103) and Qzone (10104) share request codes, whose result handleResultData reports. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return requestCode == 10103 || requestCode == 10104;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onComplete(new JSONObject());
        }
        return true;
    }
}
