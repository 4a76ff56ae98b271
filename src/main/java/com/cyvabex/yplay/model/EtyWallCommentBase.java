/*
 * Holds the fields that wall comments and replies share: id, like flag and count, display text,
 * owner id, type code, reply prompt and the item's positions in a list. Subclasses override
 * getShowInfo, getOwnerId, getType and getReplyInfo to compute those values. The matching setters
 * therefore only change what a plain base instance returns.
 */
package com.cyvabex.yplay.model;

/**
 *  回复与评论共同需要的字段，未实现Parcelable
 */
public class EtyWallCommentBase {

    /**
     * Type codes that the subclasses return from getType: 1 for a comment, 2 for a reply.
     */
    public static int TYPE_COMMENT = 1;     //类型为评论
    public static int TYPE_REPLY = 2;     //类型为回复

    private String commentId;
    /**
     * Backs isLike and setLike. It records whether the current user has liked the item.
     */
    private boolean isILike;    //是否是自己点赞
    private int likeCnt;
    private String showInfo;  //用于显示的信息
    private int ownerId;        //评论回复者Id

    /**
     * Index of the comment in its list. For a reply, replyPosition then gives the reply's index
     * under that comment.
     */
    private int commentPosition;  //评论所在位置
    private int type;
    private String replyInfo;
    private int replyPosition;      //如果是回复，则该回复在某条评论下的位置

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public boolean isLike() {
        return isILike;
    }

    public void setLike(boolean like) {
        isILike = like;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPozition) {
        this.commentPosition = commentPozition;
    }

    public String getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public int getReplyPosition() {
        return replyPosition;
    }

    public void setReplyPosition(int replyPosition) {
        this.replyPosition = replyPosition;
    }
}
