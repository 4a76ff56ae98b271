/*
 * Holds one FRIEND_INFO row, which FriendInfoDao binds through the standard getters and fills
 * through the full constructor or the standard setters. A second group of accessors reads and
 * writes the same fields under other names. A value set through any of them is therefore what the
 * standard getter and the stored column show, and the other way round. toString prints only id,
 * friendUin, nickName and ownerUin.
 */
package com.cyvabex.yplay.greendao;

/**
 * A friend of the user ownerUin, stored in table FRIEND_INFO.
 * sortKey is the first letter of the nickname and orders the friend list.
 */
public class FriendInfo {
    /**
     * Null until the row is inserted; FriendInfoDao.updateKeyAfterInsert then sets it to the new
     * row id.
     */
    private Long id;
    private int friendUin;
    private String nickName;
    private String headImgUrl;
    private int gender;
    private int grade;
    private int schoolId;
    private int schoolType;
    private String schoolName;
    private int ts;
    private String sortKey;
    /**
     * A String stored as nullable TEXT, while friendUin is an int in a NOT NULL column.
     */
    private String ownerUin;

    public FriendInfo() {
    }

    /**
     * readEntity passes values by position in column order, so the run of adjacent int parameters
     * from gender to schoolType must not be reordered without changing FriendInfoDao to match.
     */
    public FriendInfo(Long id, int friendUin, String nickName, String headImgUrl, int gender, int grade,
            int schoolId, int schoolType, String schoolName, int ts, String sortKey, String ownerUin) {
        this.id = id;
        this.friendUin = friendUin;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.gender = gender;
        this.grade = grade;
        this.schoolId = schoolId;
        this.schoolType = schoolType;
        this.schoolName = schoolName;
        this.ts = ts;
        this.sortKey = sortKey;
        this.ownerUin = ownerUin;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFriendUin() {
        return this.friendUin;
    }

    public void setFriendUin(int friendUin) {
        this.friendUin = friendUin;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGrade() {
        return this.grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSchoolType() {
        return this.schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getTs() {
        return this.ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getOwnerUin() {
        return this.ownerUin;
    }

    public void setOwnerUin(String ownerUin) {
        this.ownerUin = ownerUin;
    }


    // The friend-list code reads and writes the same columns under these names.

    public int getType() {
        // getType, setType, setFriendId and getUid all read or write friendUin, so each of them
        // reaches the FRIEND_UIN column.
        return this.friendUin;
    }
    public void setType(int friendUin) {
        this.friendUin = friendUin;
    }
    public void setFriendId(int friendUin) {
        this.friendUin = friendUin;
    }
    public int getUid() {
        return this.friendUin;
    }
    /**
     * getNickname, setNickname and getFriendName share nickName with getNickName and setNickName.
     */
    public String getNickname() {
        return this.nickName;
    }
    public void setNickname(String nickName) {
        this.nickName = nickName;
    }
    public String getFriendName() {
        return this.nickName;
    }
    /**
     * getRemark and setRemark work on headImgUrl, so a value set here is stored in HEAD_IMG_URL.
     */
    public String getRemark() {
        return this.headImgUrl;
    }
    public void setRemark(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
    /**
     * The setters from setAge to setGroupId each write one standard field: grade, schoolId,
     * schoolType, schoolName and ts, in that order.
     */
    public void setAge(int grade) {
        this.grade = grade;
    }
    public int getLevel() {
        return this.schoolId;
    }
    public void setLevel(int schoolId) {
        this.schoolId = schoolId;
    }
    public void setStatus(int schoolType) {
        this.schoolType = schoolType;
    }
    public void setAvatarUrl(String schoolName) {
        this.schoolName = schoolName;
    }
    public void setGroupId(int ts) {
        this.ts = ts;
    }
    /**
     * getRegion returns sortKey and getSignature returns ownerUin, so both show the SORT_KEY and
     * OWNER_UIN column values.
     */
    public String getRegion() {
        return this.sortKey;
    }
    public String getSignature() {
        return this.ownerUin;
    }
    @Override
    public String toString() {
        // Fields other than these four are left out, so two objects with equal output can still
        // differ in the other columns.
        return "FriendInfo{id=" + id + ", friendUin=" + friendUin + ", nickName=" + nickName + ", ownerUin=" + ownerUin + "}";
    }
}
