/*
 * Stand-in for Huawei's HMS push SDK (com.huawei.hms.support.api.push), an outside push service
 * that can't be reached here; see HMSAgent.
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
