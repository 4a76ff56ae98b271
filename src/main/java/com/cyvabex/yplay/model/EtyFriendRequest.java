/*
 * Incoming friend request: who sent it (the from fields), school data, a time value, a description
 * and its status. Only status has a setter, so accepting a request can be recorded in the same
 * object.
 */
package com.cyvabex.yplay.model;

/**
 * A friend request to the user. status 0 pending, 1 accepted.
 */
public class EtyFriendRequest {
    private int msgId;
    private int fromUin;
    private String fromNickName;
    private String fromHeadImgUrl;
    private int fromGender;
    private int fromGrade;
    private int schoolId;
    private int schoolType;
    private String schoolName;
    private int ts;
    private String msgDesc;
    private int status;

    public int getMsgId() {
        return msgId;
    }

    public int getFromUin() {
        return fromUin;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromHeadImgUrl() {
        return fromHeadImgUrl;
    }

    public int getFromGender() {
        return fromGender;
    }

    public int getFromGrade() {
        return fromGrade;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getTs() {
        return ts;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Plain assignment with no range check, so values other than 0 and 1 are stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
