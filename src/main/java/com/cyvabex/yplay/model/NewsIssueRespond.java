/*
 * Holds a server response with a numeric code, a message and a payload carrying a single long
 * storyId. Both the response and its nested payload are Parcelable: the response writes code, msg
 * and then the payload, and each Parcel constructor reads back in the same order. toString nests
 * the payload's text, for example NewsIssueRespond{code=0, msg='ok',
 * payload=PayloadBean{storyId=42}}.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsIssueRespond implements Parcelable{

    private int code;
    private String msg;
    private PayloadBean payload;

    @Override
    public String toString() {
        return "NewsIssueRespond{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", payload=" + payload +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // The payload is nested as a Parcelable. A null payload is written so that readParcelable
        // returns null for it.
        dest.writeParcelable(this.payload, flags);
    }

    public NewsIssueRespond() {
    }

    protected NewsIssueRespond(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // PayloadBean's class loader resolves the nested class named in the parcel.
        this.payload = in.readParcelable(PayloadBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsIssueRespond> CREATOR = new Parcelable.Creator<NewsIssueRespond>() {
        @Override
        public NewsIssueRespond createFromParcel(Parcel source) {
            return new NewsIssueRespond(source);
        }

        @Override
        public NewsIssueRespond[] newArray(int size) {
            return new NewsIssueRespond[size];
        }
    };

    public static class PayloadBean implements Parcelable{

        /**
         * Parceled with writeLong and readLong, so a change of type must be made on both sides.
         */
        private long storyId;

        @Override
        public String toString() {
            return "PayloadBean{" +
                    "storyId=" + storyId +
                    '}';
        }

        public long getStoryId() {
            return storyId;
        }

        public void setStoryId(long storyId) {
            this.storyId = storyId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.storyId);
        }

        public PayloadBean() {
        }

        protected PayloadBean(Parcel in) {
            this.storyId = in.readLong();
        }

        public static final Parcelable.Creator<PayloadBean> CREATOR = new Parcelable.Creator<PayloadBean>() {
            @Override
            public PayloadBean createFromParcel(Parcel source) {
                return new PayloadBean(source);
            }

            @Override
            public PayloadBean[] newArray(int size) {
                return new PayloadBean[size];
            }
        };
    }
}
