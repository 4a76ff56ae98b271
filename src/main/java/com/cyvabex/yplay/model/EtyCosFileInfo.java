package com.cyvabex.yplay.model;

/**
 * A file uploaded to the object store: its URL and name.
 */
public class EtyCosFileInfo {
    private String url;
    private String fileName;

    public EtyCosFileInfo() {
    }

    public EtyCosFileInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
