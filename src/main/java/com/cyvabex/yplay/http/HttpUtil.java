package com.cyvabex.yplay.http;

/** The same form POST as {@link HttpClient}, under the name the story poster calls. */
public class HttpUtil extends HttpClient {
}
