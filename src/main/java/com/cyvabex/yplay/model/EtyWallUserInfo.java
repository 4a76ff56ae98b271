/*
 * Carries a wall user between Android components as a Parcelable. writeToParcel writes uin as an
 * int and then nine strings, and the Parcel constructor reads them back in the same order. CREATOR
 * is what Android uses to rebuild single instances and arrays. Every field has a getter and a
 * setter, and gender, grade, schoolId and schoolType are Strings here.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the school wall shows them (owner of a question, answer or comment).
 */
public class EtyWallUserInfo implements Parcelable {
    private int uin;
    private String nickName;
    private String userName;
    private String headImgUrl;
    /**
     * These four values are Strings here, unlike the int fields with the same names in
     * EtyFriendInfo, so callers must convert them before any numeric use.
     */
    private String gender;
    private String grade;
    private String schoolId;
    private String schoolType;
    private String schoolName;
    private String enrollmentYear;

    /**
     * Leaves uin at 0 and every string null until the setters run.
     */
    public EtyWallUserInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. A field added to one method needs the same
     * position in the other, or every later value shifts; for example, nickName would receive
     * userName's value.
     */
    protected EtyWallUserInfo(Parcel in) {
        uin = in.readInt();
        nickName = in.readString();
        userName = in.readString();
        headImgUrl = in.readString();
        gender = in.readString();
        grade = in.readString();
        schoolId = in.readString();
        schoolType = in.readString();
        schoolName = in.readString();
        enrollmentYear = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset string fields come back as null after the
        // round trip.
        dest.writeInt(uin);
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(headImgUrl);
        dest.writeString(gender);
        dest.writeString(grade);
        dest.writeString(schoolId);
        dest.writeString(schoolType);
        dest.writeString(schoolName);
        dest.writeString(enrollmentYear);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type, so the name must
     * stay as it is.
     */
    public static final Creator<EtyWallUserInfo> CREATOR = new Creator<EtyWallUserInfo>() {
        @Override
        public EtyWallUserInfo createFromParcel(Parcel in) {
            return new EtyWallUserInfo(in);
        }

        @Override
        public EtyWallUserInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new EtyWallUserInfo[size];
        }
    };

    public int getUin() {
        return uin;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEnrollmentYear() {
        return enrollmentYear;
    }

    public void setEnrollmentYear(String enrollmentYear) {
        this.enrollmentYear = enrollmentYear;
    }
}
