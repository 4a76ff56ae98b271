package com.cyvabex.yplay.model;

/**
 * What a web page asks to share (read from its JSON).
 */
public class JsShareModel {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
