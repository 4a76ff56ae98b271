/*
 * Stand-in for Huawei's HMS agent (com.huawei.android.hms.agent), an outside push service that
 * can't be reached here; see HMSAgent.
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
