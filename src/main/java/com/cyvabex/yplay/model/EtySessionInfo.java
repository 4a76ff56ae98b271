package com.cyvabex.yplay.model;

/**
 * The chat session id of the user and a friend.
 */
public class EtySessionInfo {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
