package com.cyvabex.yplay.model;

/**
 * The result of a share, handed back to the web page.
 */
public class JsShareResult {
    private String status;
    private String type;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
