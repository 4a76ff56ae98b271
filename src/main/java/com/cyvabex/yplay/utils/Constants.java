package com.cyvabex.yplay.utils;

/**
 * Names of the custom statistics events.
 */
public class Constants {

    public static final String KEY_NEWS_ISSUE = "news_issue";

    private Constants() {
    }
}
