/*
 * Holds one FRIEND_NEWS row in memory as plain fields, one per column, with no logic beyond
 * getters and setters. FriendNewsDao fills instances through the thirteen-argument constructor or
 * the setters, and reads them back through the getters when it binds statements. String and Long
 * fields match columns that may hold NULL; primitive fields match the NOT NULL columns in
 * FriendNewsDao.createTable. The five getters at the end return existing fields under other names
 * and add no storage.
 */
package com.cyvabex.yplay.greendao;

/**
 * A story (24-hour news) of friendUin as seen by myselfUin, stored in table FRIEND_NEWS.
 * ts is in milliseconds.
 */
public class FriendNews {
    /**
     * Null until the row is inserted. FriendNewsDao.hasKey treats null as no key, and
     * updateKeyAfterInsert writes the new row id here.
     */
    private Long id;
    private long storyId;
    private int type;
    private String text;
    private String data;
    private int friendUin;
    private String nickName;
    private String headImgUrl;
    private String thumbnailImgUrl;
    private int viewCnt;
    private long ts;
    private int myselfUin;
    private int status;

    public FriendNews() {
    }

    public FriendNews(Long id, long storyId, int type, String text, String data, int friendUin,
            String nickName, String headImgUrl, String thumbnailImgUrl, int viewCnt, long ts, int myselfUin,
            int status) {
        // Arguments arrive in column order 0 to 12, the order in which FriendNewsDao.readEntity
        // passes cursor values, so reordering the parameters would silently swap columns.
        this.id = id;
        this.storyId = storyId;
        this.type = type;
        this.text = text;
        this.data = data;
        this.friendUin = friendUin;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.thumbnailImgUrl = thumbnailImgUrl;
        this.viewCnt = viewCnt;
        this.ts = ts;
        this.myselfUin = myselfUin;
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStoryId() {
        return this.storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFriendUin() {
        return this.friendUin;
    }

    public void setFriendUin(int friendUin) {
        this.friendUin = friendUin;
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

    public String getThumbnailImgUrl() {
        return this.thumbnailImgUrl;
    }

    public void setThumbnailImgUrl(String thumbnailImgUrl) {
        this.thumbnailImgUrl = thumbnailImgUrl;
    }

    public int getViewCnt() {
        return this.viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public long getTs() {
        return this.ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getMyselfUin() {
        return this.myselfUin;
    }

    public void setMyselfUin(int myselfUin) {
        this.myselfUin = myselfUin;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    // The news list reads the same columns under these names.

    public String getName() {
        return this.nickName;
    }
    public String getContent() {
        return this.text;
    }
    public int getSendStatus() {
        // Backed by status, with no separate send-status field, so setStatus changes what this
        // returns.
        return this.status;
    }
    public String getImageUrl() {
        // Backed by thumbnailImgUrl, not headImgUrl.
        return this.thumbnailImgUrl;
    }
    public long getCreateTime() {
        // Backed by ts, so it carries the same unit.
        return this.ts;
    }
}
