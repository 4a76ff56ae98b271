package com.cyvabex.yplay.greendao;

/**
 * A recent conversation of the user ownerUin with friendUin, with the state of its last message
 * (sendStatus, readStatus, msgTs in milliseconds) and the number of new messages.
 */
public class LastContact {
    private String headImgUrl;
    private String nickName;
    private int ownerUin;
    private String friendUin;
    private String sessionId;
    private int sendStatus;
    private String sender;
    private int newMsgCount;
    private int readStatus;
    private String msgId;
    private long msgTs;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOwnerUin() {
        return ownerUin;
    }

    public String getFriendUin() {
        return friendUin;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getSender() {
        return sender;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTs() {
        return msgTs;
    }

}
