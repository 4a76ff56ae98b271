/*
 * Stand-in for Huawei's HMS agent and push (com.huawei.android.hms.agent): HMS push is an
 * outside service that can't be reached here, so the calls are accepted and do nothing more.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    public static void connect(Activity activity, ConnectHandler handler) {
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
        }
    }
}
