package com.cyvabex.yplay.net;

/** The hooks of {@link com.cyvabex.yplay.http.HttpCallback}, under the package the school form imports. */
public abstract class HttpCallback extends com.cyvabex.yplay.http.HttpCallback {
}
