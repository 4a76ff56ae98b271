package com.cyvabex.yplay.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The object an H5 page reaches as window.android: it hands the page's share data (JSON, empty to
 * hide the share bar) and its close request to the hosting screen.
 */
public class JsBridge {

    private final JsBridgeCallback callback;

    public JsBridge(Context context, JsBridgeCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onShareData(String data) {
        callback.onShareData(data);
    }

    @JavascriptInterface
    public void onClose() {
        callback.onClose();
    }

    public interface JsBridgeCallback {
        void onShareData(String data);

        void onClose();
    }
}
