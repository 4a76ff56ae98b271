/*
 * Holds one IM_SESSION row as plain fields, one per column, filled and read by ImSessionDao
 * through the seventeen-argument constructor, the setters and the getters. Because the class is
 * Serializable, an instance can be passed whole in serialized form. A second constructor omits
 * extra. The members at the end expose the same fields under other names, several of them mapping
 * more than one name onto one field, so a write through an alias changes the same column the
 * primary setter does.
 */
package com.cyvabex.yplay.greendao;

import java.io.Serializable;

/**
 * A chat session of the user uin with friendUin, stored in table IM_SESSION, with a copy of
 * its last message. sessionType 0 and 1 are anonymous sessions, 2 a session between friends.
 */
public class ImSession implements Serializable {
    /**
     * Declared so the serialized class version stays fixed as fields change. Changing the value
     * makes earlier serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null before insert; ImSessionDao.updateKeyAfterInsert sets it from the new row id.
     */
    private Long id;
    private int uin;
    private String sessionId;
    /**
     * A String here, unlike the int uin above, and ImSessionDao binds it as TEXT.
     */
    private String friendUin;
    private int sessionType;
    private String nickName;
    private String headImgUrl;
    private long msgId;
    private String sender;
    private int unreadCount;
    private String msgContent;
    private long msgTs;
    private long category;
    private int msgSucc;
    private int msgType;
    private int lastMsgReadStatus;
    private String extra;

    public ImSession() {
    }

    public ImSession(Long id, int uin, String sessionId, String friendUin, int sessionType, String nickName,
            String headImgUrl, long msgId, String sender, int unreadCount, String msgContent, long msgTs,
            long category, int msgSucc, int msgType, int lastMsgReadStatus, String extra) {
        // Parameter order is column order 0 to 16, which ImSessionDao.readEntity depends on when
        // it passes cursor values positionally.
        this.id = id;
        this.uin = uin;
        this.sessionId = sessionId;
        this.friendUin = friendUin;
        this.sessionType = sessionType;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.msgId = msgId;
        this.sender = sender;
        this.unreadCount = unreadCount;
        this.msgContent = msgContent;
        this.msgTs = msgTs;
        this.category = category;
        this.msgSucc = msgSucc;
        this.msgType = msgType;
        this.lastMsgReadStatus = lastMsgReadStatus;
        this.extra = extra;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUin() {
        return this.uin;
    }

    public void setUin(int uin) {
        this.uin = uin;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFriendUin() {
        return this.friendUin;
    }

    public void setFriendUin(String friendUin) {
        this.friendUin = friendUin;
    }

    public int getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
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

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getMsgTs() {
        return this.msgTs;
    }

    public void setMsgTs(long msgTs) {
        this.msgTs = msgTs;
    }

    public long getCategory() {
        return this.category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public int getMsgSucc() {
        return this.msgSucc;
    }

    public void setMsgSucc(int msgSucc) {
        this.msgSucc = msgSucc;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getLastMsgReadStatus() {
        return this.lastMsgReadStatus;
    }

    public void setLastMsgReadStatus(int lastMsgReadStatus) {
        this.lastMsgReadStatus = lastMsgReadStatus;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** All columns but extra, which stays null. */
    public ImSession(Long id, int uin, String sessionId, String friendUin, int sessionType, String nickName,
            String headImgUrl, long msgId, String sender, int unreadCount, String msgContent, long msgTs,
            long category, int msgSucc, int msgType, int lastMsgReadStatus) {
        // Delegates so that field assignment happens in one constructor only.
        this(id, uin, sessionId, friendUin, sessionType, nickName, headImgUrl, msgId, sender, unreadCount,
                msgContent, msgTs, category, msgSucc, msgType, lastMsgReadStatus, null);
    }

    // The session list and the chat code read and write the same columns under these names.

    public String getChater() {
        // Returns friendUin as stored, a String that may be null.
        return this.friendUin;
    }
    public int getStatus() {
        // Backed by sessionType, not a separate status column; getSessionFrom, getFromUser and
        // setStatus all use the same field.
        return this.sessionType;
    }
    public void setStatus(int sessionType) {
        this.sessionType = sessionType;
    }
    public int getSessionFrom() {
        return this.sessionType;
    }
    public Integer getFromUser() {
        // Boxes the int sessionType, so the result is never null.
        return this.sessionType;
    }
    public String getNickname() {
        // Differs from getNickName only in letter case; both return nickName.
        return this.nickName;
    }
    public void setFriendNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getAvatar() {
        // getAvatar, getHeaderUrl, setAvatar and setFriendHeadImgUrl all read or write headImgUrl.
        return this.headImgUrl;
    }
    public void setAvatar(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
    public String getHeaderUrl() {
        return this.headImgUrl;
    }
    public void setFriendHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
    public String getSenderUin() {
        return this.sender;
    }
    public int getUnreadMsgNum() {
        // Backed by unreadCount, the same value setUnreadCount changes.
        return this.unreadCount;
    }
    public void setUnreadMsgNum(int unreadCount) {
        this.unreadCount = unreadCount;
    }
    public String getContent() {
        return this.msgContent;
    }
    public void setContent(String msgContent) {
        this.msgContent = msgContent;
    }
    public String getSummary() {
        // Same field as getContent and getMsgContent, with no shortened copy of the text.
        return this.msgContent;
    }
    public long getTime() {
        // getTime, setTime and getMsgTime all use msgTs.
        return this.msgTs;
    }
    public void setTime(long msgTs) {
        this.msgTs = msgTs;
    }
    public long getMsgTime() {
        return this.msgTs;
    }
    public int getType() {
        // Backed by msgType, not sessionType, even though getStatus and getSessionFrom above
        // return sessionType.
        return this.msgType;
    }
    public void setType(int msgType) {
        this.msgType = msgType;
    }
    public String getExtraInfo() {
        // Returns extra, which the sixteen-argument constructor leaves null.
        return this.extra;
    }
}
