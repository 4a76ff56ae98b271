/*
 * Models one answer with its text, images, counters, owner, labels and mentioned friends, and can
 * be passed between Android components as a Parcelable. Two lists are derived lazily from strings:
 * getAnswerImageUrls parses answerImgUrls as a JSON array of strings, and getAtFriends parses ext
 * as a JSON list of EtyAtFriendInfo. Each getter caches its parsed list in its field on first use.
 * writeToParcel and the Parcel constructor share one field sequence, with CREATOR rebuilding
 * instances, and latestComment and reply are kept out of that sequence.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

public class EtyWallAnswer implements Parcelable {

    private String qid;
    //答案id
    private String answerId;
    //回答内容
    private String answerContent;
    //答案图片
    private String answerImgUrls;
    //答案组图
    private List<String> answerImageUrls;
    //答案时间
    private String answerTs;
    //评论数
    private int commentCnt;
    //点赞数
    private int likeCnt;
    //用户信息
    private EtyWallUserInfo ownerInfo;
    //是否点赞
    private boolean isILike;
    //最新评论
    private List<EtyCommentNew> latestComment;
    //标签
    private List<EtyExpLabel> expLabel;
    //at好友
    private String ext;
    //评论回复
    private List<EtyWallCommentReply> reply;
    //at好友
    private List<EtyAtFriendInfo> atFriends;

    public EtyWallAnswer() {

    }

    /**
     * Reads in the exact order writeToParcel writes, including isILike before likeCnt, and a
     * change on one side only shifts every later value. latestComment and reply are not read, so
     * they are null on a rebuilt copy.
     */
    protected EtyWallAnswer(Parcel in) {
        qid = in.readString();
        answerId = in.readString();
        answerContent = in.readString();
        answerImgUrls = in.readString();
        // Both the raw answerImgUrls string and its parsed list travel, so a list that was already
        // built needs no reparsing on the copy. A null list written by writeStringList comes back
        // null, and the copy can then still parse the string lazily.
        answerImageUrls = in.createStringArrayList();
        answerTs = in.readString();
        commentCnt = in.readInt();
        isILike = in.readByte() != 0;
        likeCnt = in.readInt();
        ownerInfo = in.readParcelable(EtyWallUserInfo.class.getClassLoader());
        // Typed lists are rebuilt through each element type's CREATOR, and a null list written
        // with writeTypedList reads back as null.
        expLabel = in.createTypedArrayList(EtyExpLabel.CREATOR);
        ext = in.readString();
        atFriends = in.createTypedArrayList(EtyAtFriendInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qid);
        dest.writeString(answerId);
        dest.writeString(answerContent);
        dest.writeString(answerImgUrls);
        dest.writeStringList(answerImageUrls);
        dest.writeString(answerTs);
        dest.writeInt(commentCnt);
        dest.writeByte((byte) (isILike ? 1 : 0));
        dest.writeInt(likeCnt);
        dest.writeParcelable(ownerInfo, flags);
        dest.writeTypedList(expLabel);
        dest.writeString(ext);
        // atFriends is written as it stands, whether parsed yet or not. ext is written as well, so
        // getAtFriends can still parse it on the copy.
        dest.writeTypedList(atFriends);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EtyWallAnswer> CREATOR = new Creator<EtyWallAnswer>() {
        @Override
        public EtyWallAnswer createFromParcel(Parcel in) {
            return new EtyWallAnswer(in);
        }

        @Override
        public EtyWallAnswer[] newArray(int size) {
            return new EtyWallAnswer[size];
        }
    };

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public List<EtyWallCommentReply> getReply() {
        return reply;
    }

    public void setReply(List<EtyWallCommentReply> reply) {
        this.reply = reply;
    }

    /**
     * Parses lazily, only when no list is cached and answerImgUrls is non-empty. It turns the
     * string into a list through GsonUtils and keeps that list; for example, answerImgUrls
     * ["a.jpg","b.jpg"] gives a two-element list on the first call and the same list object
     * afterwards. A non-null list set through setAnswerImageUrls is returned as is and never
     * replaced by parsing. Calling setAnswerImgUrls after a parse does not refresh the cached
     * list.
     */
    public List<String> getAnswerImageUrls() {
        if (answerImageUrls == null && !TextUtils.isEmpty(answerImgUrls)) {
            answerImageUrls = GsonUtils.fromJsonArray(answerImgUrls, String.class);
        }
        return answerImageUrls;
    }

    public void setAnswerImageUrls(List<String> answerImageUrls) {
        this.answerImageUrls = answerImageUrls;
    }

    public String getAnswerImgUrls() {
        return answerImgUrls;
    }

    public void setAnswerImgUrls(String answerImgUrls) {
        this.answerImgUrls = answerImgUrls;
    }

    public String getAnswerTs() {
        return answerTs;
    }

    public void setAnswerTs(String answerTs) {
        this.answerTs = answerTs;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public EtyWallUserInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(EtyWallUserInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public boolean isLike() {
        return isILike;
    }

    public void setLike(boolean like) {
        isILike = like;
    }

    public List<EtyCommentNew> getLatestComment() {
        return latestComment;
    }

    public void setLatestComment(List<EtyCommentNew> latestComment) {
        this.latestComment = latestComment;
    }

    public List<EtyExpLabel> getExpLabel() {
        return expLabel;
    }

    public void setExpLabel(List<EtyExpLabel> expLabel) {
        this.expLabel = expLabel;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Returns null whenever ext is empty or is the two-character text "" (a JSON empty string),
     * even if atFriends was set directly or came from a Parcel. Otherwise the first call parses
     * ext with the shared Gson instance and caches the list. Later calls return the cache without
     * reparsing, so changing ext through setExt does not refresh it. A parse exception is logged
     * and leaves atFriends null, and that null is returned.
     */
    public List<EtyAtFriendInfo> getAtFriends() {
        if (!TextUtils.isEmpty(ext) && !ext.equals("\"\"")) {
            if (this.atFriends == null) {
                // The anonymous TypeToken subclass keeps the generic element type, which erasure
                // would otherwise drop, so Gson builds EtyAtFriendInfo elements rather than
                // generic maps.
                Type atFriends = new TypeToken<List<EtyAtFriendInfo>>() {
                }.getType();
                try {
                    this.atFriends = GsonUtils.getGson().fromJson(ext, atFriends);
                } catch (Exception error) {
                    LogUtils.error("etyWallQuestion", "Gson to bean error, ", error);
                }
            }
            return this.atFriends;
        }
        return null;
    }

    public void setAtFriends(List<EtyAtFriendInfo> atFriends) {
        this.atFriends = atFriends;
    }
}
