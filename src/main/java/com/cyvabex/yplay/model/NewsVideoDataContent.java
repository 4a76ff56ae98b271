package com.cyvabex.yplay.model;

/**
 * Data of a video story (JSON).
 */
public class NewsVideoDataContent {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
