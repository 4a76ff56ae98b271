/*
 * Stand-in for Tencent WNS (com.tencent.wns.client.inte), a network gateway service that can't be
 * reached here: the app's identity for it is accepted and kept no further.
 */
package com.tencent.wns.client.inte;

public class WnsAppInfo {

    public WnsAppInfo setAppId(int appId) {
        return this;
    }

    public WnsAppInfo setAppVersion(String appVersion) {
        return this;
    }

    public WnsAppInfo setChannelId(String channelId) {
        return this;
    }
}
