/*
 * Describes one label within a board by boardId, labelId and labelName, plus a mutable select
 * flag. It implements Parcelable so answers can carry their label lists through
 * createTypedArrayList.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EtyExpLabel implements Parcelable {
    private int boardId;
    private int labelId;
    private String labelName;
    /**
     * Independent of the ids; it defaults to false and is parcelled along with them, so a
     * selection survives the trip.
     */
    private boolean select;

    public EtyExpLabel() {
    }

    /**
     * Field order here has to match writeToParcel: two ints, a string, then select as one byte,
     * where any non-zero value reads as true.
     */
    protected EtyExpLabel(Parcel in) {
        boardId = in.readInt();
        labelId = in.readInt();
        labelName = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<EtyExpLabel> CREATOR = new Creator<EtyExpLabel>() {
        @Override
        public EtyExpLabel createFromParcel(Parcel in) {
            return new EtyExpLabel(in);
        }

        @Override
        public EtyExpLabel[] newArray(int size) {
            return new EtyExpLabel[size];
        }
    };

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boardId);
        dest.writeInt(labelId);
        dest.writeString(labelName);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
