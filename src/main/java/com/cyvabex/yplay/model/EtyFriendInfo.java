/*
 * Pairs a relation status with another user's profile. Only status and three counts (questionCnt,
 * answerCnt, likeCnt) can be set; every other value is read-only here. Only FriendInfo implements
 * Serializable, so the profile can be put into a Bundle or Intent extra, but the outer object with
 * its status cannot.
 */
package com.cyvabex.yplay.model;

import java.io.Serializable;

/**
 * Another user's profile and how they relate to the user: status 0 none, 1 friends, 2 request
 * sent, 3 request received.
 */
public class EtyFriendInfo {
    private int status;
    private FriendInfo info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public FriendInfo getInfo() {
        return info;
    }

    /**
     * The user's profile.
     */
    public static class FriendInfo implements Serializable {
        /**
         * Fixed at 1L, so Java serialization does not reject copies written before a compatible
         * change to the fields.
         */
        private static final long serialVersionUID = 1L;

        private int uin;
        private String nickName;
        private String userName;
        private String headImgUrl;
        /**
         * gender, grade, schoolId and schoolType are ints here, while EtyWallUserInfo keeps fields
         * of these names as Strings.
         */
        private int gender;
        private int grade;
        private int schoolId;
        private int schoolType;
        private String schoolName;
        private String deptName;
        /**
         * enrollmentYear is a String even though grade is an int.
         */
        private String enrollmentYear;
        private int ts;
        /**
         * These three counts are the only profile values with setters.
         */
        private int questionCnt;
        private int answerCnt;
        private int likeCnt;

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

        public String getDeptName() {
            return deptName;
        }

        public String getEnrollmentYear() {
            return enrollmentYear;
        }

        public int getTs() {
            return ts;
        }

        public int getQuestionCnt() {
            return questionCnt;
        }

        public void setQuestionCnt(int questionCnt) {
            this.questionCnt = questionCnt;
        }

        public int getAnswerCnt() {
            return answerCnt;
        }

        public void setAnswerCnt(int answerCnt) {
            this.answerCnt = answerCnt;
        }

        public int getLikeCnt() {
            return likeCnt;
        }

        public void setLikeCnt(int likeCnt) {
            this.likeCnt = likeCnt;
        }
    }
}
