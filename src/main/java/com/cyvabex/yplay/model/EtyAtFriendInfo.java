/*
 * Carries one @-mentioned friend as a uin, a username and an avatar string. EtyAnswerNew and
 * EtyCommentNew build lists of it from their ext JSON, and EtyAnswerNew carries such lists through
 * a Parcel by way of CREATOR.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EtyAtFriendInfo implements Parcelable {
    private int uin;
    private String username;
    private String avatar;

    public EtyAtFriendInfo(){ }

    /**
     * Reads uin, username and avatar in the same order writeToParcel writes them; changing only
     * one side scrambles the fields.
     */
    protected EtyAtFriendInfo(Parcel in) {
        uin = in.readInt();
        username = in.readString();
        avatar = in.readString();
    }

    public static final Creator<EtyAtFriendInfo> CREATOR = new Creator<EtyAtFriendInfo>() {
        @Override
        public EtyAtFriendInfo createFromParcel(Parcel in) {
            return new EtyAtFriendInfo(in);
        }

        @Override
        public EtyAtFriendInfo[] newArray(int size) {
            return new EtyAtFriendInfo[size];
        }
    };

    public int getUin() {
        return uin;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Produces labelled text such as "uin:7   friendname:x   avatar:y", with null strings printed
     * as "null".
     */
    @Override
    public String toString() {
        return "uin:" + uin + "   friendname:" + username + "   avatar:" + avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uin);
        dest.writeString(username);
        dest.writeString(avatar);
    }
}
