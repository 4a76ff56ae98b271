/*
 * Models one comment with its answerId, text, author (ownerInfo), timestamp, reply list and an ext
 * string that carries mentioned friends as JSON. It extends EtyWallCommentBase but computes show
 * info, owner id, type and reply prompt from ownerInfo and commentContent instead of reading the
 * base fields. It travels between Android components as a Parcelable: the Parcel constructor reads
 * fields in the order writeToParcel writes them. Mentioned friends are parsed from ext on the
 * first getAtFriends call and then cached in atFriends.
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

public class EtyWallComment extends EtyWallCommentBase implements Parcelable {

    private String answerId;
    private String commentContent;//评论内容
    private EtyWallUserInfo ownerInfo;      //发者用户信息
    private String commentTs;    //创建时间
    private List<EtyWallCommentReply> replys;//回复列表
    private String ext;
    private List<EtyAtFriendInfo> atFriends;

    public EtyWallComment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * one side but not the other shifts every later read.
     */
    protected EtyWallComment(Parcel in) {
        answerId = in.readString();
        commentContent = in.readString();
        ownerInfo = in.readParcelable(EtyWallUserInfo.class.getClassLoader());
        commentTs = in.readString();
        ext = in.readString();
        // Restoring atFriends here means getAtFriends returns this list without reparsing ext, as
        // long as ext is non-empty.
        atFriends = in.createTypedArrayList(EtyAtFriendInfo.CREATOR);
    }

    public static final Creator<EtyWallComment> CREATOR = new Creator<EtyWallComment>() {
        @Override
        public EtyWallComment createFromParcel(Parcel in) {
            return new EtyWallComment(in);
        }

        @Override
        public EtyWallComment[] newArray(int size) {
            return new EtyWallComment[size];
        }
    };

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public EtyWallUserInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(EtyWallUserInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public String getCommentTs() {
        return commentTs;
    }

    public void setCommentTs(String commentTs) {
        this.commentTs = commentTs;
    }

    public List<EtyWallCommentReply> getReplys() {
        return replys;
    }

    public void setReplys(List<EtyWallCommentReply> replys) {
        this.replys = replys;
    }

    @Override
    public String getShowInfo() {
        StringBuilder sb = new StringBuilder();
        // Built on every call, so setShowInfo has no effect on this object, and ownerInfo must be
        // set first. Example: nickname "Ann" and content "hi" give "Ann ：hi" with a full-width
        // colon.
        sb.append(ownerInfo.getNickName() + " ：" + commentContent);
        return sb.toString();
    }

    @Override
    public int getOwnerId() {
        // Taken from ownerInfo's uin, not from the base ownerId field, so setOwnerId is ignored
        // here.
        return ownerInfo.getUin();
    }

    @Override
    public int getType() {
        // Fixed to TYPE_COMMENT whatever setType stored, which lets code holding a base reference
        // tell a comment from a reply.
        return TYPE_COMMENT;
    }

    @Override
    public String getReplyInfo() {
        // Builds the reply prompt from the comment author's nickname. For example, author "Ann"
        // gives "正在回复 Ann".
        return "正在回复 " + ownerInfo.getNickName();
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Returns null when ext is null, empty or the two-character JSON empty string `""`. Otherwise
     * the first call parses ext as a JSON array of EtyAtFriendInfo and caches the list. If parsing
     * throws, the error is logged, null is returned and the parse is tried again on the next call.
     * A list set through setAtFriends or restored from a parcel is returned without parsing.
     */
    public List<EtyAtFriendInfo> getAtFriends() {
        LogUtils.debug("martin","ext:" + ext);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerId);
        dest.writeString(commentContent);
        dest.writeParcelable(ownerInfo, flags);
        dest.writeString(commentTs);
        dest.writeString(ext);
        dest.writeTypedList(atFriends);
    }
}
