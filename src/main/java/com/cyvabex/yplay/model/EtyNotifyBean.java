/*
 * Carries one notification as nullable references and ints, and can be passed between Android
 * components as a Parcelable. writeToParcel emits msgType, the question, the three answers, the
 * liker, type, operator, ts, boardId, msgId, reason and data in a fixed sequence. The protected
 * Parcel constructor reads them back in that same sequence, and CREATOR is the entry point the
 * platform uses to rebuild instances. The remaining fields are filled only through setters and
 * stay out of that sequence.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EtyNotifyBean implements Parcelable {
    private int msgType;
    private EtyWallQuestion question;
    private EtyAnswerNew newAnswer;
    private EtyAnswerNew myAnswer;
    private EtyAnswerNew answer;
    private EtyWallUserInfo newLiker;
    private EtyCommentNew newComment;
    private int type;
    private EtyWallUserInfo operator;
    private String ts;
    private String reason;
    private String data;
    private EtyCommentNew comment;
    private EtyWallCommentReply reply;
    private EtyWallCommentReply newReply;
    private int boardId;
    private int msgId;

    /**
     * Leaves every reference null and every int 0, so the bean can be filled through setters.
     */
    public EtyNotifyBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a step on one side only shifts every later read. newComment, comment, reply and newReply are
     * not read, so they are null on a copy rebuilt from a Parcel.
     */
    protected EtyNotifyBean(Parcel in) {
        msgType = in.readInt();
        // Each nested Parcelable is read with its own class's loader so the platform can
        // instantiate it; a null written by writeParcelable reads back as null.
        question = in.readParcelable(EtyWallQuestion.class.getClassLoader());
        newAnswer = in.readParcelable(EtyAnswerNew.class.getClassLoader());
        myAnswer = in.readParcelable(EtyAnswerNew.class.getClassLoader());
        answer = in.readParcelable(EtyAnswerNew.class.getClassLoader());
        newLiker = in.readParcelable(EtyWallUserInfo.class.getClassLoader());
        type = in.readInt();
        operator = in.readParcelable(EtyWallUserInfo.class.getClassLoader());
        ts = in.readString();
        // boardId and msgId come after ts here, following the write order rather than the order
        // the fields are declared in.
        boardId = in.readInt();
        msgId = in.readInt();
        reason = in.readString();
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgType);
        dest.writeParcelable(question, flags);
        dest.writeParcelable(newAnswer, flags);
        dest.writeParcelable(myAnswer, flags);
        dest.writeParcelable(answer, flags);
        dest.writeParcelable(newLiker, flags);
        dest.writeInt(type);
        dest.writeParcelable(operator, flags);
        dest.writeString(ts);
        dest.writeInt(boardId);
        dest.writeInt(msgId);
        dest.writeString(reason);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        // 0 because no field carries a file descriptor.
        return 0;
    }

    /**
     * Used by the platform to rebuild single beans, and arrays sized for them, from a Parcel.
     */
    public static final Creator<EtyNotifyBean> CREATOR = new Creator<EtyNotifyBean>() {
        @Override
        public EtyNotifyBean createFromParcel(Parcel in) {
            return new EtyNotifyBean(in);
        }

        @Override
        public EtyNotifyBean[] newArray(int size) {
            return new EtyNotifyBean[size];
        }
    };

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public EtyWallQuestion getQuestion() {
        return question;
    }

    public void setQuestion(EtyWallQuestion question) {
        this.question = question;
    }

    public EtyAnswerNew getNewAnswer() {
        return newAnswer;
    }

    public void setNewAnswer(EtyAnswerNew newAnswer) {
        this.newAnswer = newAnswer;
    }

    public EtyAnswerNew getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(EtyAnswerNew myAnswer) {
        this.myAnswer = myAnswer;
    }

    public EtyWallUserInfo getNewLiker() {
        return newLiker;
    }

    public void setNewLiker(EtyWallUserInfo newLiker) {
        this.newLiker = newLiker;
    }

    public EtyCommentNew getNewComment() {
        return newComment;
    }

    public void setNewComment(EtyCommentNew newComment) {
        this.newComment = newComment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EtyWallUserInfo getOperator() {
        return operator;
    }

    public void setOperator(EtyWallUserInfo operator) {
        this.operator = operator;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getData() {
        return data;
    }

    public EtyCommentNew getComment() {
        return comment;
    }

    public void setComment(EtyCommentNew comment) {
        this.comment = comment;
    }

    /**
     * getRepley and setRepley read and write the reply field.
     */
    public EtyWallCommentReply getRepley() {
        return reply;
    }

    public void setRepley(EtyWallCommentReply reply) {
        this.reply = reply;
    }

    public EtyWallCommentReply getNewReply() {
        return newReply;
    }

    public void setNewReply(EtyWallCommentReply newReply) {
        this.newReply = newReply;
    }

    public void setData(String data) {
        this.data = data;
    }

    public EtyAnswerNew getAnswer() {
        return answer;
    }

    public void setAnswer(EtyAnswerNew answer) {
        this.answer = answer;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
