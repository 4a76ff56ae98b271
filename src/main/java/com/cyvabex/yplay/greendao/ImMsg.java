/*
 * Keeps one IM_MSG row as plain fields, one per column. ImMsgDao fills and reads them through the
 * nine-argument constructor, the setters and the getters. String and Long fields may be null,
 * while primitive fields map to NOT NULL columns. The three members at the end reuse existing
 * fields under other names.
 */
package com.cyvabex.yplay.greendao;

/**
 * A chat message of session sessionId, stored in table IM_MSG. status is its read status (1 read).
 */
public class ImMsg {
    /**
     * Stays null before insert; ImMsgDao.updateKeyAfterInsert sets it from the new row id.
     */
    private Long id;
    private String sessionId;
    private long msgId;
    private String sender;
    private int msgType;
    private String msgContent;
    private long msgTs;
    private int msgSucc;
    private int status;

    public ImMsg() {
    }

    public ImMsg(Long id, String sessionId, long msgId, String sender, int msgType, String msgContent,
            long msgTs, int msgSucc, int status) {
        // Parameter order is column order 0 to 8, which ImMsgDao.readEntity relies on.
        this.id = id;
        this.sessionId = sessionId;
        this.msgId = msgId;
        this.sender = sender;
        this.msgType = msgType;
        this.msgContent = msgContent;
        this.msgTs = msgTs;
        this.msgSucc = msgSucc;
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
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

    public int getMsgSucc() {
        return this.msgSucc;
    }

    public void setMsgSucc(int msgSucc) {
        this.msgSucc = msgSucc;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    // Other callers use these names for the same columns.

    public int getMsgSuccess() {
        return this.msgSucc;
    }
    public String getContent() {
        // Same String as getMsgContent, null included.
        return this.msgContent;
    }
    public void setIsRead(int status) {
        // Writes status, the same field setStatus writes, so both setters change one column.
        this.status = status;
    }
}
