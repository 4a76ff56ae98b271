/*
 * Models one reply under a wall comment, with reply id, text, timestamp, the replying user
 * (fromUserInfo), the replied-to user (toUserInfo) and an ext string carrying mentioned friends as
 * JSON. Like the comment model, it computes display text, owner id, type and reply prompt from
 * fromUserInfo and replyContent, overriding the base getters. It parses ext into atFriends on
 * demand and caches the result. Unlike the comment model, it does not implement Parcelable.
 */
package com.cyvabex.yplay.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

public class EtyWallCommentReply extends EtyWallCommentBase  {
    private String replyId;//回复的id
    private String replyContent; //回复内容
    private EtyWallUserInfo fromUserInfo;   //回复者信息
    private EtyWallUserInfo toUserInfo;     //被回复者信息
    private String replyTs; //回复时间
    private String ext;
    private List<EtyAtFriendInfo> atFriends;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTs() {
        return replyTs;
    }

    public void setReplyTs(String replyTs) {
        this.replyTs = replyTs;
    }

    public EtyWallUserInfo getFromUser() {
        return fromUserInfo;
    }

    public void setFromUser(EtyWallUserInfo fromUser) {
        this.fromUserInfo = fromUser;
    }

    public EtyWallUserInfo getToUser() {
        return toUserInfo;
    }

    public void setToUser(EtyWallUserInfo toUser) {
        this.toUserInfo = toUser;
    }

    @Override
    public String getShowInfo() {
        StringBuilder sb = new StringBuilder();
        // Shows the reply author, not the replied-to user. For example, author "Bo" replying "ok"
        // yields "Bo ：ok". fromUserInfo must be set first.
        sb.append(getFromUser().getNickName() + " ：" + replyContent);
        return sb.toString();
    }

    /**
     * Owner is the reply author's uin, and the base ownerId set through setOwnerId is not used.
     */
    @Override
    public int getOwnerId() {
        //TODO 这里是否使用toUser
        return fromUserInfo.getUin();
    }

    @Override
    public int getType() {
        // Fixed to TYPE_REPLY whatever setType stored.
        return TYPE_REPLY;
    }

    @Override
    public String getReplyInfo() {
        // Names the reply's author, so answering this reply shows "正在回复 " followed by
        // fromUserInfo's nickname.
        return "正在回复 " + getFromUser().getNickName();
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Returns null for a null, empty or `""` ext. Otherwise it parses ext as a JSON array only
     * while no list is cached, then returns the cached list. A failed parse is logged, returns
     * null and is retried on the next call.
     */
    public List<EtyAtFriendInfo> getAtFriends() {
        if (TextUtils.isEmpty(ext) || ext.equals("\"\"")) {
            return null;
        }
        if (atFriends == null) {
            Type type = new TypeToken<List<EtyAtFriendInfo>>() {
            }.getType();
            try {
                atFriends = GsonUtils.getGson().fromJson(ext, type);
            } catch (Exception e) {
                LogUtils.error("etyWallQuestion", "Gson to bean error, ", e);
            }
        }
        return atFriends;
    }

    public void setAtFriends(List<EtyAtFriendInfo> atFriends) {
        this.atFriends = atFriends;
    }
}
