/*
 * Stand-in for Tencent WNS (com.tencent.wns.client.inte), a network gateway service that can't be
 * reached here. Starting it does nothing; a WNS URL is the plain URL, so requests go straight
 * over HTTP.
 */
package com.tencent.wns.client.inte;

import android.app.Application;

import java.net.MalformedURLException;
import java.net.URL;

public class WnsService {

    WnsService() {
    }

    public void initAndStartWns(Application application, WnsAppInfo appInfo) {
    }

    public URL getWnsHttpUrl(String url) throws MalformedURLException {
        return new URL(url);
    }
}
