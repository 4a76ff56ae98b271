/*
 * Models one comment in the same reply-able family as answers: it reports TYPE_COMMENT, builds a
 * display line and a reply name, and records both its author (ownerInfo) and the person replied to
 * (toOwnerInfo). The raw ext JSON string is parsed into atFriends on demand and cached until
 * setExt replaces it. Unlike EtyAnswerNew, it does not implement Parcelable.
 */
package com.cyvabex.yplay.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

public class EtyCommentNew extends EtyAnswerCommentBase {
    private String commentId;       // 评论ID
    private String commentTs;       // 发布的时间戳
    private String commentContent;  // 评论内容
    private boolean isAnonymous;    // 是否匿名发布
    private String ext;             // @好友列表
    private int likeCnt;            // 点赞数
    private boolean isILike;        // 是否赞
    private EtyWallUserInfo ownerInfo;      // 评论者
    private EtyWallUserInfo toOwnerInfo;    // 被回复者
    private List<EtyAtFriendInfo> atFriends;
    private EtyExtraInfo extraInfo;         // 前者主要用来存回答内容需要实现@功能，后者主要用来存储回评论的人是否有昵称

    public EtyExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(EtyExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Follows the same rules as the answer version: null for an empty ext or the JSON empty-string
     * literal, otherwise parse once and cache. A parse failure is logged and leaves the cache
     * null, so the next call retries.
     */
    public List<EtyAtFriendInfo> getAtFriends() {
        if(!TextUtils.isEmpty(ext) && !ext.equals("\"\"")){
            if (null == atFriends) {
                Type type = new TypeToken<List<EtyAtFriendInfo>>() {}.getType();
                try {
                    atFriends = GsonUtils.getGson().fromJson(ext, type);
                } catch (Exception e) {
                    LogUtils.error("etyWallQuestion", "Gson to bean error, ", e);
                }
            }
        } else {
            return null;
        }
        return atFriends;
    }

    @Override
    public int getType() {
        return TYPE_COMMENT;
    }

    /**
     * ownerInfo has to be set; the result is the nickname, then " : ", then the comment text.
     */
    @Override
    public String getShowInfo() {
        return ownerInfo.getNickName() + " : " + commentContent;
    }

    /**
     * An anonymous comment shows its extraInfo alias when non-empty and the fixed placeholder
     * otherwise, so extraInfo has to be non-null in that case. A named comment shows ownerInfo's
     * nickname.
     */
    @Override
    public String getReplyName() {
        if(isAnonymous()){
            return !TextUtils.isEmpty(extraInfo.getAlias()) ? extraInfo.getAlias() : "匿名同学";
        } else{
            return ownerInfo.getNickName();
        }
    }

    @Override
    public String getAnswerId() {
        return answerId;
    }

    @Override
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public EtyWallUserInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(EtyWallUserInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public EtyWallUserInfo getToOwnerInfo() {
        return toOwnerInfo;
    }

    public void setToOwnerInfo(EtyWallUserInfo toOwnerInfo) {
        this.toOwnerInfo = toOwnerInfo;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public String getCommentTs() {
        return commentTs;
    }

    public void setCommentTs(String commentTs) {
        this.commentTs = commentTs;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Clearing atFriends makes the next getAtFriends parse the new string instead of returning the
     * list built from the old one.
     */
    public void setExt(String ext) {
        this.ext = ext;
        atFriends = null;
    }

    public boolean isILike() {
        return isILike;
    }

    public void setILike(boolean ILike) {
        isILike = ILike;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

}
