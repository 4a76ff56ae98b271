/*
 * Stand-in for Tencent WNS (com.tencent.wns.client.inte), a network gateway service that can't be
 * reached here; see WnsService.
 */
package com.tencent.wns.client.inte;

public class WnsClientFactory {

    private static final WnsService SERVICE = new WnsService();

    public static WnsService getThirdPartyWnsService() {
        return SERVICE;
    }
}
