package com.cyvabex.yplay.model;

/**
 * Result of posting a comment; alias is the name shown for an anonymous poster.
 */
public class EtyWallCommentResult {
    private String commentId;
    private String alias;

    public String getCommentId() {
        return commentId;
    }

    public String getAlias() {
        return alias;
    }
}
