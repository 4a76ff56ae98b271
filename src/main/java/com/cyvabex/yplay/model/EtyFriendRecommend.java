/*
 * Read-only snapshot of a recommended user's profile, why they were recommended and a msgId.
 * status, coded as in EtyFriendInfo, is the one value with a setter, so the relation can change in
 * place.
 */
package com.cyvabex.yplay.model;

/**
 * A user recommended as a friend. status as in EtyFriendInfo.
 */
public class EtyFriendRecommend {
    private int uin;
    private String nickName;
    private String userName;
    private String headImgUrl;
    private int gender;
    private int grade;
    private int schoolId;
    private int schoolType;
    private String schoolName;
    /**
     * recommendType is a code and recommendDesc the text that goes with it; this class holds no
     * mapping between them.
     */
    private int recommendType;
    private String recommendDesc;
    private int status;
    private int msgId;

    public int getUin() {
        return uin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade() {
        return grade;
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

    public int getRecommendType() {
        return recommendType;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgId() {
        return msgId;
    }
}
