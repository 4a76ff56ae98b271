package com.cyvabex.yplay.model;

/**
 * Result of posting an answer; alias is the name shown for an anonymous poster.
 */
public class EtyWallAnswerResult {
    private String qid;
    private String answerId;
    private String alias;

    public String getQid() {
        return qid;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAlias() {
        return alias;
    }
}
