/*
 * Stand-in for Huawei's HMS agent (com.huawei.android.hms.agent), an outside push service that
 * can't be reached here; see HMSAgent.
 */
package com.huawei.android.hms.agent.push.handler;

import com.huawei.hms.support.api.push.TokenResult;

public interface GetTokenHandler {
    void onResult(int rst, TokenResult result);
}
