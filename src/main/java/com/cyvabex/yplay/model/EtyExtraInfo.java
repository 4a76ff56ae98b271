/*
 * Holds display extras for answers and comments: an alias for the author, plus toAlias and
 * toIsAnonymous for the other side. It implements Parcelable so EtyAnswerNew can carry it.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EtyExtraInfo implements Parcelable {
    private String alias;
    private String toAlias;
    private boolean toIsAnonymous;

    public EtyExtraInfo() {}

    /**
     * Reads alias, toAlias and then the flag as one byte, mirroring writeToParcel; the two methods
     * have to change together.
     */
    protected EtyExtraInfo(Parcel in) {
        alias = in.readString();
        toAlias = in.readString();
        toIsAnonymous = in.readByte() != 0;
    }

    public static final Creator<EtyExtraInfo> CREATOR = new Creator<EtyExtraInfo>() {
        @Override
        public EtyExtraInfo createFromParcel(Parcel in) {
            return new EtyExtraInfo(in);
        }

        @Override
        public EtyExtraInfo[] newArray(int size) {
            return new EtyExtraInfo[size];
        }
    };

    public String getAlias() {
        return alias;
    }

    /**
     * Returns this so a new instance can be built and given an alias in one expression; the other
     * setters return nothing.
     */
    public EtyExtraInfo setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public String getToAlias() {
        return toAlias;
    }

    public void setToAlias(String toAlias) {
        this.toAlias = toAlias;
    }

    public boolean isToIsAnonymous() {
        return toIsAnonymous;
    }

    public void setToIsAnonymous(boolean toIsAnonymous) {
        this.toIsAnonymous = toIsAnonymous;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(toAlias);
        dest.writeByte((byte) (toIsAnonymous ? 1 : 0));
    }
}
