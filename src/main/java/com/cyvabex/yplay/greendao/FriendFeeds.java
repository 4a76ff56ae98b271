/*
 * Holds one FRIEND_FEEDS row as plain fields. DaoFriendFeedsDao reads it through the getters when
 * binding, and fills it through the full constructor or the setters when loading. id is a nullable
 * Long, and null means the row has not been inserted yet. Each primitive field maps to a NOT NULL
 * column, and each String field maps to a nullable TEXT column.
 */
package com.cyvabex.yplay.greendao;

/**
 * A feed row of friendUin kept for the user uin, stored in table FRIEND_FEEDS.
 */
public class FriendFeeds {
    /**
     * Stays null until insert, when DaoFriendFeedsDao.updateKeyAfterInsert writes the new row id
     * back into it.
     */
    private Long id;
    private int uin;
    private int friendUin;
    private String imageUrl;
    /**
     * A String, stored as TEXT, even though commentCount is an int.
     */
    private String likeCount;
    private int commentCount;
    private int read;
    /**
     * A long, matching the bindLong and getLong calls for CREATE_TIME.
     */
    private long createTime;
    private String title;
    private int visibility;
    private int sortOrder;
    private int priority;

    /**
     * Leaves id and the strings null and the numbers 0; with a null id, an insert gets a new row
     * id from SQLite.
     */
    public FriendFeeds() {
    }

    /**
     * The parameter order equals the table's column order because readEntity passes cursor values
     * by position. Swapping two int parameters, such as uin and friendUin, would compile but store
     * each value in the other field.
     */
    public FriendFeeds(Long id, int uin, int friendUin, String imageUrl, String likeCount, int commentCount,
            int read, long createTime, String title, int visibility, int sortOrder, int priority) {
        this.id = id;
        this.uin = uin;
        this.friendUin = friendUin;
        this.imageUrl = imageUrl;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.read = read;
        this.createTime = createTime;
        this.title = title;
        this.visibility = visibility;
        this.sortOrder = sortOrder;
        this.priority = priority;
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

    public int getFriendUin() {
        return this.friendUin;
    }

    public void setFriendUin(int friendUin) {
        this.friendUin = friendUin;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRead() {
        return this.read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVisibility() {
        return this.visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
