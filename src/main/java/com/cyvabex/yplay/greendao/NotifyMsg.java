/*
 * Plain entity for one NOTIFY_MSG row, built by NotifyMsgDao through the full constructor or
 * refreshed through the setters, with fields in the table's column order.
 */
package com.cyvabex.yplay.greendao;

/**
 * A notice for the user uin, stored in table NOTIFY_MSG. content is the notice's JSON,
 * ts is in milliseconds, isRead 0 unread and 1 read.
 */
public class NotifyMsg {
    /**
     * Null until the row is inserted; NotifyMsgDao then sets it to the SQLite row id.
     */
    private Long id;
    private int uin;
    private int msgType;
    private String content;
    private long ts;
    /**
     * An int rather than a boolean because it is stored as an INTEGER column.
     */
    private int isRead;

    public NotifyMsg() {
    }

    public NotifyMsg(Long id, int uin, int msgType, String content, long ts, int isRead) {
        this.id = id;
        this.uin = uin;
        this.msgType = msgType;
        this.content = content;
        this.ts = ts;
        this.isRead = isRead;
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

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTs() {
        return this.ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

}
