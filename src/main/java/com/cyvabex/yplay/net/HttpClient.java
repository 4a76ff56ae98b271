package com.cyvabex.yplay.net;

/** The form POST of {@link com.cyvabex.yplay.http.HttpClient}, under the package the school form imports. */
public class HttpClient extends com.cyvabex.yplay.http.HttpClient {
}
