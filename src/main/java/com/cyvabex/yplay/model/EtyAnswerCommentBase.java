package com.cyvabex.yplay.model;

/**
 * What answers (EtyAnswerNew) and comments (EtyCommentNew) have in common, so that one list can
 * show both: the answer they belong to and the row type.
 */
public abstract class EtyAnswerCommentBase {
    public static final int TYPE_ANSWER = 1;
    public static final int TYPE_COMMENT = 2;

    protected String answerId;
    protected int type;

    public void setType(int type) {
        this.type = type;
    }

    public abstract int getType();

    /** The text shown for the row, such as "nickname : content". */
    public abstract String getShowInfo();

    /** The name a reply to this row is addressed to. */
    public abstract String getReplyName();

    public abstract String getAnswerId();

    public abstract void setAnswerId(String answerId);
}
