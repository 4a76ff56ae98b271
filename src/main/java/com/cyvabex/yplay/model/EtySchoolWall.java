/*
 * Describes one board tied to a school, with its owner, admin flag, follower count and
 * coordinates, and can be passed between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor must agree on one field sequence, and CREATOR is the platform's
 * entry point for rebuilding instances. isWallOwner links this model to the signed-in account by
 * asking UserManager for the current user. borderInfos is outside the parcelled sequence and is
 * set only through its setter.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvabex.yplay.account.UserManager;

import java.util.List;

public class EtySchoolWall implements Parcelable {
    private String boardId;
    private String boardName;
    private String boardIntro;
    private String boardIconUrl;
    private int boardStatus;
    private String schoolId;
    private String schoolName;
    private String schoolType;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    EtyWallUserInfo ownerInfo;
    private String createTs;
    private boolean isAdmin;
    private int followCnt;
    private double longitude;
    private double latitude;
    private List<EtySchoolBoarderInfos> borderInfos;

    /**
     * Leaves strings and ownerInfo null, numbers 0 and isAdmin false until setters fill them.
     */
    public EtySchoolWall(){

    }

    /**
     * Reads in the same order writeToParcel writes, and a mismatch at any step misaligns every
     * later field. borderInfos is not read, so a copy rebuilt from a Parcel has it null.
     */
    protected EtySchoolWall(Parcel in) {
        boardId = in.readString();
        boardName = in.readString();
        boardIntro = in.readString();
        boardIconUrl = in.readString();
        boardStatus = in.readInt();
        schoolId = in.readString();
        schoolName = in.readString();
        schoolType = in.readString();
        ownerInfo = in.readParcelable(EtyWallUserInfo.class.getClassLoader());
        createTs = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        isAdmin = in.readByte() != 0;
        followCnt = in.readInt();
        // longitude is read before latitude, the same order in which writeToParcel writes them.
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boardId);
        dest.writeString(boardName);
        dest.writeString(boardIntro);
        dest.writeString(boardIconUrl);
        dest.writeInt(boardStatus);
        dest.writeString(schoolId);
        dest.writeString(schoolName);
        dest.writeString(schoolType);
        dest.writeParcelable(ownerInfo, flags);
        dest.writeString(createTs);
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeInt(followCnt);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    @Override
    public int describeContents() {
        // 0 because no field carries a file descriptor.
        return 0;
    }

    public static final Creator<EtySchoolWall> CREATOR = new Creator<EtySchoolWall>() {
        @Override
        public EtySchoolWall createFromParcel(Parcel in) {
            return new EtySchoolWall(in);
        }

        @Override
        public EtySchoolWall[] newArray(int size) {
            return new EtySchoolWall[size];
        }
    };

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getBoardIntro() {
        return boardIntro;
    }

    public void setBoardIntro(String boardIntro) {
        this.boardIntro = boardIntro;
    }

    public String getBoardIconUrl() {
        return boardIconUrl;
    }

    public void setBoardIconUrl(String boardIconUrl) {
        this.boardIconUrl = boardIconUrl;
    }

    public int getBoardStatus() {
        return boardStatus;
    }

    public void setBoardStatus(int boardStatus) {
        this.boardStatus = boardStatus;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public EtyWallUserInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(EtyWallUserInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public String getCreateTs() {
        return createTs;
    }

    public void setCreateTs(String createTs) {
        this.createTs = createTs;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    /**
     * Compares the owner's uin with the uin of the user that UserManager holds. Both ownerInfo and
     * the current user's info must be set, because each is dereferenced without a null check.
     */
    public boolean isWallOwner() {
        return ownerInfo.getUin() == UserManager.getInstance().getUserInfo().getUin();
    }

    public int getFollowCnt() {
        return followCnt;
    }

    public void setFollowCnt(int followCnt) {
        this.followCnt = followCnt;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Whatever list is set here does not survive a Parcel round trip.
     */
    public List<EtySchoolBoarderInfos> getBorderInfos() {
        return borderInfos;
    }

    public void setBorderInfos(List<EtySchoolBoarderInfos> borderInfos) {
        this.borderInfos = borderInfos;
    }
}
