/*
 * Holds a server response with a numeric code, a message and a payload that holds a list of
 * ViewInfosBean entries. Each entry has a uin, head image URL, nickname and long timestamp. Three
 * nested Parcelable levels carry the response: it writes code, msg and then the payload, the
 * payload writes its list as a typed list, and each entry writes its four fields. Every Parcel
 * constructor reads in the order its writeToParcel writes, and toString nests the same way.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FriendNewsUpdateRespond implements Parcelable{

    private int code;
    private String msg;
    private PayloadBean payload;

    @Override
    public String toString() {
        // Nests the payload's and each entry's toString. For example, code 0, msg "ok" and one
        // entry print as FriendNewsUpdateRespond{code=0, msg='ok',
        // payload=PayloadBean{viewInfos=[ViewInfosBean{uin=1, headImgUrl='a', nickName='b',
        // ts=2}]}}. A null payload prints as payload=null.
        return "FriendNewsUpdateRespond{" +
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
        // writeParcelable records the payload's class name before its fields, and a null payload
        // is written so that it reads back as null.
        dest.writeParcelable(this.payload, flags);
    }

    public FriendNewsUpdateRespond() {
    }

    protected FriendNewsUpdateRespond(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // PayloadBean's class loader lets readParcelable resolve the nested class from the name
        // written in the parcel.
        this.payload = in.readParcelable(PayloadBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<FriendNewsUpdateRespond> CREATOR = new Parcelable.Creator<FriendNewsUpdateRespond>() {
        @Override
        public FriendNewsUpdateRespond createFromParcel(Parcel source) {
            return new FriendNewsUpdateRespond(source);
        }

        @Override
        public FriendNewsUpdateRespond[] newArray(int size) {
            return new FriendNewsUpdateRespond[size];
        }
    };

    /**
     * Payload of the response, carrying only the list of ViewInfosBean entries.
     */
    public static class PayloadBean implements Parcelable {
        private List<ViewInfosBean> viewInfos;

        @Override
        public String toString() {
            return "PayloadBean{" +
                    "viewInfos=" + viewInfos +
                    '}';
        }

        public List<ViewInfosBean> getViewInfos() {
            return viewInfos;
        }

        public void setViewInfos(List<ViewInfosBean> viewInfos) {
            this.viewInfos = viewInfos;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null viewInfos list is written as a marker, and createTypedArrayList returns null
            // for it rather than an empty list.
            dest.writeTypedList(this.viewInfos);
        }

        public PayloadBean() {
        }

        protected PayloadBean(Parcel in) {
            this.viewInfos = in.createTypedArrayList(ViewInfosBean.CREATOR);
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

        /**
         * One entry of the payload list. uin is parceled with writeInt/readInt and ts with
         * writeLong/readLong, so changing either field's type means changing both writeToParcel
         * and the Parcel constructor.
         */
        public static class ViewInfosBean implements Parcelable {

            private int uin;
            private String headImgUrl;
            private String nickName;
            private long ts;

            @Override
            public String toString() {
                return "ViewInfosBean{" +
                        "uin=" + uin +
                        ", headImgUrl='" + headImgUrl + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", ts=" + ts +
                        '}';
            }

            public int getUin() {
                return uin;
            }

            public void setUin(int uin) {
                this.uin = uin;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public long getTs() {
                return ts;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.uin);
                dest.writeString(this.headImgUrl);
                dest.writeString(this.nickName);
                dest.writeLong(this.ts);
            }

            public ViewInfosBean() {
            }

            protected ViewInfosBean(Parcel in) {
                this.uin = in.readInt();
                this.headImgUrl = in.readString();
                this.nickName = in.readString();
                this.ts = in.readLong();
            }

            public static final Parcelable.Creator<ViewInfosBean> CREATOR = new Parcelable.Creator<ViewInfosBean>() {
                @Override
                public ViewInfosBean createFromParcel(Parcel source) {
                    return new ViewInfosBean(source);
                }

                @Override
                public ViewInfosBean[] newArray(int size) {
                    return new ViewInfosBean[size];
                }
            };
        }
    }
}
