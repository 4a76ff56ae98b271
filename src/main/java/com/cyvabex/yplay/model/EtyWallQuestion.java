/*
 * Models a wall question with its title, content, images, author, anonymity flag, timestamps,
 * answer count, best answer, recent responders, board, location, access count and like state. Two
 * pairs of fields hold the same data in raw and parsed form: qImgUrls with imgUrls, and ext with
 * atFriends. The lists are filled from the strings on demand, and setExt also parses eagerly. It
 * is Parcelable, and the Parcel constructor reads every field in the exact order writeToParcel
 * writes it, with booleans stored as a single byte.
 */
package com.cyvabex.yplay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

public class EtyWallQuestion implements Parcelable {

    private String qid; //问题ID
    private String qTitle;//问题标题
    private String qContent;//问题内容
    /**
     * Raw JSON text of the image URLs. getImgUrls turns it into imgUrls once.
     */
    private String qImgUrls;//应该是json数据
    /**
     * Parsed form of qImgUrls, cached after the first getImgUrls call or set directly.
     */
    private List<String> imgUrls;
    private EtyWallUserInfo ownerInfo; //问题发布者的信息
    private boolean isAnonymous;        //是否匿名
    private String createTs;    //创建时间
    private String modTs;   //更新时间
    private int answerCnt;  //回答数量
    private EtyAnswerNew bestAnswer;    //最佳回答的信息
    private List<EtyWallUserInfo> newResponders;    //最近的回复者的信息
    private int qType;                  //问题类型
    private EtySchoolWall board;
    /**
     * JSON array of mentioned friends. atFriends is its parsed, cached form.
     */
    private String ext;
    private List<EtyAtFriendInfo> atFriends;
    private double Longitude;           //经度
    private double Latitude;            //纬度
    private String PoiTag;              //位置
    private int accessCount;            //访问总数
    private EtyExtraInfo extraInfo;
    private boolean isILike;  //是否赞过
    private int likeCnt;    //点赞数量


    public EtyWallQuestion() {
    }

    /**
     * The read order mirrors writeToParcel field for field. A mismatch in type or position
     * corrupts every value read after it.
     */
    protected EtyWallQuestion(Parcel in) {
        qid = in.readString();
        qTitle = in.readString();
        qContent = in.readString();
        qImgUrls = in.readString();
        board = in.readParcelable(EtySchoolWall.class.getClassLoader());
        imgUrls = in.createStringArrayList();
        ownerInfo = in.readParcelable(EtyWallUserInfo.class.getClassLoader());
        bestAnswer = in.readParcelable(EtyWallAnswer.class.getClassLoader());
        // Booleans travel as one byte, and any non-zero byte reads as true.
        isILike = in.readByte() != 0;
        likeCnt = in.readInt();
        // createTypedArrayList returns null when a null list was written, so newResponders and
        // atFriends stay null across a round trip.
        newResponders = in.createTypedArrayList(EtyWallUserInfo.CREATOR);
        isAnonymous = in.readByte() != 0;
        ext = in.readString();
        atFriends = in.createTypedArrayList(EtyAtFriendInfo.CREATOR);
        Longitude = in.readDouble();
        Latitude = in.readDouble();
        PoiTag = in.readString();
        accessCount = in.readInt();
        extraInfo = in.readParcelable(EtyExtraInfo.class.getClassLoader());
        qType = in.readInt();
        createTs = in.readString();
        modTs = in.readString();
        answerCnt = in.readInt();
    }

    public static final Creator<EtyWallQuestion> CREATOR = new Creator<EtyWallQuestion>() {
        @Override
        public EtyWallQuestion createFromParcel(Parcel in) {
            return new EtyWallQuestion(in);
        }

        @Override
        public EtyWallQuestion[] newArray(int size) {
            return new EtyWallQuestion[size];
        }
    };

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getqTitle() {
        return qTitle;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    public String getqContent() {
        return qContent;
    }

    public void setqContent(String qContent) {
        this.qContent = qContent;
    }

    public String getqImgUrls() {
        return qImgUrls;
    }

    public void setqImgUrls(String qImgUrls) {
        this.qImgUrls = qImgUrls;
    }

    /**
     * Parses qImgUrls only while imgUrls is null and qImgUrls is non-empty. Once the list is built
     * or set, it is returned as is, so a later setqImgUrls does not refresh it. With no list and
     * an empty qImgUrls, this returns null.
     */
    public List<String> getImgUrls() {
        if (imgUrls == null && !TextUtils.isEmpty(qImgUrls)) {
            imgUrls = GsonUtils.fromJsonArray(qImgUrls, String.class);
        }
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public EtyWallUserInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(EtyWallUserInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public String getCreateTs() {
        return createTs;
    }

    public void setCreateTs(String createTs) {
        this.createTs = createTs;
    }

    public String getModTs() {
        return modTs;
    }

    public void setModTs(String modTs) {
        this.modTs = modTs;
    }

    public int getAnswerCnt() {
        return answerCnt;
    }

    public void setAnswerCnt(int answerCnt) {
        this.answerCnt = answerCnt;
    }

    public EtyAnswerNew getBestAnswer() {
        return bestAnswer;
    }

    public void setBestAnswer(EtyAnswerNew bestAnswer) {
        this.bestAnswer = bestAnswer;
    }

    public List<EtyWallUserInfo> getNewResponders() {
        return newResponders;
    }

    public void setNewResponders(List<EtyWallUserInfo> newResponders) {
        this.newResponders = newResponders;
    }

    /**
     * getWallInfo/setWallInfo and getBoard/setBoard read and write the same board field.
     */
    public EtySchoolWall getWallInfo() {
        return board;
    }

    public void setWallInfo(EtySchoolWall board) {
        this.board = board;
    }

    public EtySchoolWall getBoard() {
        return board;
    }

    public void setBoard(EtySchoolWall board) {
        this.board = board;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Parses a non-empty ext into atFriends right away, replacing any earlier list. A null or
     * empty ext leaves atFriends unchanged. If parsing throws, the error is logged and the old
     * list is kept.
     */
    public void setExt(String ext) {
        this.ext = ext;
        if (!TextUtils.isEmpty(ext)) {
            Type type = new TypeToken<List<EtyAtFriendInfo>>() {
            }.getType();
            try {
                this.atFriends = GsonUtils.getGson().fromJson(ext, type);
            } catch (Exception e) {
                LogUtils.error("etyWallQuestion", "Gson to bean error, ", e);
            }
        }
    }

    /**
     * Returns null for a null, empty or `""` ext even when atFriends holds a list. Otherwise it
     * returns the cached list, parsing ext only when none is cached yet. For example, after setExt
     * with a JSON array the list is already cached, so no parse happens here. A failed parse is
     * logged, returns null and is retried on the next call.
     */
    public List<EtyAtFriendInfo> getAtFriends() {
        if (TextUtils.isEmpty(ext) || ext.equals("\"\"")) {
            return null;
        }
        if (atFriends == null) {
            Type type = new TypeToken<List<EtyAtFriendInfo>>() {
            }.getType();
            try {
                atFriends = GsonUtils.getGson().fromJson(ext, type);
            } catch (Exception e) {
                LogUtils.error("etyWallQuestion", "Gson to bean error, ", e);
            }
        }
        return atFriends;
    }

    public boolean isILike() {
        return isILike;
    }

    public void setILike(boolean ILike) {
        isILike = ILike;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    /**
     * Leaves ext untouched, so getAtFriends still returns null for this list while ext is empty.
     */
    public void setAtFriends(List<EtyAtFriendInfo> atFriends) {
        this.atFriends = atFriends;
    }

    public int getqType() {
        return qType;
    }

    public void setqType(int qType) {
        this.qType = qType;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getPoiTag() {
        return PoiTag;
    }

    public void setPoiTag(String poiTag) {
        PoiTag = poiTag;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    public EtyExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(EtyExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qid);
        dest.writeString(qTitle);
        dest.writeString(qContent);
        dest.writeString(qImgUrls);
        dest.writeParcelable(board, flags);
        // imgUrls is written next to qImgUrls, so a parceled copy keeps both the raw and the
        // parsed form and does not need to reparse.
        dest.writeStringList(imgUrls);
        dest.writeParcelable(ownerInfo, flags);
        dest.writeParcelable(bestAnswer, flags);
        dest.writeByte((byte) (isILike ? 1 : 0));
        dest.writeInt(likeCnt);
        dest.writeTypedList(newResponders);
        dest.writeByte((byte) (isAnonymous ? 1 : 0));
        dest.writeString(ext);
        dest.writeTypedList(atFriends);
        dest.writeDouble(Longitude);
        dest.writeDouble(Latitude);
        dest.writeString(PoiTag);
        dest.writeInt(accessCount);
        dest.writeParcelable(extraInfo, flags);
        dest.writeInt(qType);
        dest.writeString(createTs);
        dest.writeString(modTs);
        dest.writeInt(answerCnt);
    }
}
