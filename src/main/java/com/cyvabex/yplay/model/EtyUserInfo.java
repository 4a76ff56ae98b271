/*
 * Holds the logged-in user's state in three parts: session values at the top level, the profile in
 * UserInfoBean and per-field edit allowances in ModInfosBean. At the top level, only uin, token
 * and ver have setters; friendListVer, info and modInfos are read-only here.
 * ActivityNnonymityReply reaches the profile through getInfo(), which returns null when no profile
 * was set.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * The logged-in user: uin, token and ver go with every request; friendListVer tells when the
 * friend list must be fetched again.
 */
public class EtyUserInfo {
    private int uin;
    private String token;
    /**
     * ver is an int, whereas friendListVer is kept as a String.
     */
    private int ver;
    private String friendListVer;
    private UserInfoBean info;
    /**
     * One entry per editable field, identified by ModInfosBean.field; null when nothing was set.
     */
    private List<ModInfosBean> modInfos;

    public int getUin() {
        return uin;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getFriendListVer() {
        return friendListVer;
    }

    public UserInfoBean getInfo() {
        return info;
    }

    public List<ModInfosBean> getModInfos() {
        return modInfos;
    }

    /**
     * The user's profile. gender 1 male, 2 female; schoolType 1 junior, 2 senior high school, 3 university.
     * ext is a JSON object of further settings.
     */
    public static class UserInfoBean {
        /**
         * The profile carries its own uin, separate from the top-level one; ActivityNnonymityReply
         * reads this one when it fills the sender of a reply card.
         */
        private int uin;
        private String userName;
        private String nickName;
        private String headImgUrl;
        private int gender;
        private int grade;
        private int schoolId;
        private int schoolType;
        private String schoolName;
        /**
         * deptId has a setter but no getter in this class, so deptName is the only readable
         * department value.
         */
        private int deptId;
        private String deptName;
        /**
         * enrollmentYear is a String even though grade is an int.
         */
        private String enrollmentYear;
        /**
         * phone, express, friendCnt, uin and ext have only getters, unlike the other profile
         * fields.
         */
        private String phone;
        private boolean express;
        /**
         * questionCnt, answerCnt and likeCnt can be set, but friendCnt can only be read.
         */
        private int questionCnt;
        private int answerCnt;
        private int friendCnt;
        private int likeCnt;
        /**
         * ext stays a raw JSON string, so callers parse it themselves when they need a setting.
         */
        private String ext;

        public int getUin() {
            return uin;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public int getSchoolType() {
            return schoolType;
        }

        public void setSchoolType(int schoolType) {
            this.schoolType = schoolType;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getEnrollmentYear() {
            return enrollmentYear;
        }

        public void setEnrollmentYear(String enrollmentYear) {
            this.enrollmentYear = enrollmentYear;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isExpress() {
            return express;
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

        public int getFriendCnt() {
            return friendCnt;
        }

        public int getLikeCnt() {
            return likeCnt;
        }

        public void setLikeCnt(int likeCnt) {
            this.likeCnt = likeCnt;
        }

        public String getExt() {
            return ext;
        }
    }

    /**
     * How often a profile field (1 nickname, 2 user name, 3 school, 4 gender) was changed and may
     * still be changed.
     */
    public static class ModInfosBean {
        private int field;
        /**
         * leftCnt counts the changes still allowed and hasModCnt the changes already made. Both
         * have setters so they can be updated in place, while field itself is read-only.
         */
        private int leftCnt;
        private int hasModCnt;

        public int getField() {
            return field;
        }

        public int getLeftCnt() {
            return leftCnt;
        }

        public void setLeftCnt(int leftCnt) {
            this.leftCnt = leftCnt;
        }

        public int getHasModCnt() {
            return hasModCnt;
        }

        public void setHasModCnt(int hasModCnt) {
            this.hasModCnt = hasModCnt;
        }
    }
}
