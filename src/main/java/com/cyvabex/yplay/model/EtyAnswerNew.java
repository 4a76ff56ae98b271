/*
 * Models one answer as an item in the same reply-able family as comments: it reports TYPE_ANSWER,
 * builds a display line and a reply name from its owner, alias and anonymity flag, and can be
 * passed through an Android Parcel. Two pairs of fields hold a raw and a parsed form of the same
 * data: answerImgUrls is a JSON string that getAnswerImageUrls turns into answerImageUrls on first
 * use, and ext is a JSON string that getAtFriends turns into atFriends. Each raw-string setter
 * clears its parsed cache so the next getter parses again. Parceling writes and reads the fields
 * in one fixed order.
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

public class EtyAnswerNew extends EtyAnswerCommentBase implements Parcelable {
    private String qid;
    private String answerContent;       // 回答内容
    private String answerTs;            // 时间戳
    private int commentCnt;             // 评论数
    private boolean isILike;            // 是否赞
    private int likeCnt;                // 点赞数
    private boolean isAnonymous;
    private String ext;                 // @好友列表
    private EtyExtraInfo extraInfo;          // 前者主要用来存回答内容需要实现@功能，后者主要用来存储回评论的人是否有昵称
    private EtyWallUserInfo ownerInfo;       // 评论者
    private List<EtyCommentNew> reply;          // 回复
    private List<EtyCommentNew> showReply;
    private List<EtyExpLabel> expLabel;      // 标签
    private String answerImgUrls;       // 图片URL
    private List<String> answerImageUrls;       // 图片URL
    private List<EtyAtFriendInfo> atFriends;


    /**
     * Rebuilds instances from a Parcel through the protected constructor; Android finds this field
     * by name, so it has to stay public static final and be named CREATOR.
     */
    public static final Creator<EtyAnswerNew> CREATOR = new Creator<EtyAnswerNew>() {
        @Override
        public EtyAnswerNew createFromParcel(Parcel in) {
            return new EtyAnswerNew(in);
        }

        @Override
        public EtyAnswerNew[] newArray(int size) {
            return new EtyAnswerNew[size];
        }
    };

    public EtyAnswerNew() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field in one method without the other shifts every later read. Of the base-class fields only
     * answerId is carried, and reply and showReply are not in the stream, so a copy built here has
     * both lists null.
     */
    protected EtyAnswerNew(Parcel in) {
        qid = in.readString();
        answerId = in.readString();
        answerContent = in.readString();
        answerTs = in.readString();
        commentCnt = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        isILike = in.readByte() != 0;
        likeCnt = in.readInt();
        // Nested parcelables need their class loader to be rebuilt; a null written by
        // writeParcelable comes back as null.
        ownerInfo = in.readParcelable(EtyWallUserInfo.class.getClassLoader());
        expLabel = in.createTypedArrayList(EtyExpLabel.CREATOR);
        answerImgUrls = in.readString();
        answerImageUrls = in.createStringArrayList();
        isAnonymous = in.readByte() != 0;
        extraInfo = in.readParcelable(EtyExtraInfo.class.getClassLoader());
        ext = in.readString();
        atFriends = in.createTypedArrayList(EtyAtFriendInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qid);
        dest.writeString(answerId);
        dest.writeString(answerContent);
        dest.writeString(answerTs);
        dest.writeInt(commentCnt);
        dest.writeByte((byte) (isILike ? 1 : 0));
        dest.writeInt(likeCnt);
        dest.writeParcelable(ownerInfo, flags);
        dest.writeTypedList(expLabel);
        dest.writeString(answerImgUrls);
        dest.writeStringList(answerImageUrls);
        dest.writeByte((byte) (isAnonymous ? 1 : 0));
        dest.writeParcelable(extraInfo, flags);
        dest.writeString(ext);
        dest.writeTypedList(atFriends);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getType() {
        return TYPE_ANSWER;
    }

    /**
     * ownerInfo has to be set, since its nickname is read unconditionally; nickname "N" and
     * content "hello" give "N : hello".
     */
    @Override
    public String getShowInfo() {
        return ownerInfo.getNickName() + " : " + answerContent;
    }

    /**
     * An anonymous answer never shows the owner's nickname: the extraInfo alias is used when
     * non-empty, else the fixed placeholder text. For example, alias "cat" yields "cat" and an
     * empty alias yields the placeholder. extraInfo has to be non-null for anonymous answers, and
     * ownerInfo for named ones.
     */
    @Override
    public String getReplyName() {
        if(isAnonymous()){
            return !TextUtils.isEmpty(extraInfo.getAlias()) ? extraInfo.getAlias() : "匿名同学";
        } else{
            return ownerInfo.getNickName();
        }
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    @Override
    public String getAnswerId() {
        return answerId;
    }

    @Override
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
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

    public EtyWallUserInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(EtyWallUserInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public List<EtyCommentNew> getReply() {
        return reply;
    }

    public void setReply(List<EtyCommentNew> reply) {
        this.reply = reply;
    }

    public List<EtyCommentNew> getShowReply() {
        return showReply;
    }

    public void setShowReply(List<EtyCommentNew> showReply) {
        this.showReply = showReply;
    }

    public List<EtyExpLabel> getExpLabel() {
        return expLabel;
    }

    public void setExpLabel(List<EtyExpLabel> expLabel) {
        this.expLabel = expLabel;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Parses only when no list is cached and the raw string is non-empty, then keeps the result,
     * so later calls return the same list. A list set directly through setAnswerImageUrls is
     * returned as is, even if it differs from answerImgUrls. With nothing cached and an empty raw
     * string it returns null.
     */
    public List<String> getAnswerImageUrls() {
        if(null == answerImageUrls && !TextUtils.isEmpty(answerImgUrls)){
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
        // Clearing the parsed list makes getAnswerImageUrls parse the new string instead of
        // returning the URLs from the old one.
        this.answerImageUrls = null;
    }

    public EtyExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(EtyExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExt(String ext) {
        this.ext = ext;
        // Clearing the cached list makes getAtFriends parse the new ext on its next call.
        atFriends = null;
    }

    /**
     * Returns null whenever ext is empty or is the JSON empty-string literal, even if a list was
     * cached earlier. Otherwise it parses ext once and caches the list; if Gson throws, the error
     * is logged, atFriends stays null, and the next call tries again.
     */
    public List<EtyAtFriendInfo> getAtFriends() {
        if(!TextUtils.isEmpty(ext) && !ext.equals("\"\"")){
            if (null == atFriends) {
                Type type = new TypeToken<List<EtyAtFriendInfo>>() {}.getType();
                try {
                    atFriends =  GsonUtils.getGson().fromJson(ext, type);
                } catch (Exception e) {
                    LogUtils.error("etyWallQuestion", "Gson to bean error, ", e);
                }
            }
        } else {
            return null;
        }

        return atFriends;
    }

}
