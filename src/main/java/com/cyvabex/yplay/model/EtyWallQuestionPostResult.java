package com.cyvabex.yplay.model;

/**
 * Result of posting a question; alias is the name shown for an anonymous poster.
 */
public class EtyWallQuestionPostResult {
    private String qid;
    private String alias;

    public String getQid() {
        return qid;
    }

    public String getAlias() {
        return alias;
    }
}
