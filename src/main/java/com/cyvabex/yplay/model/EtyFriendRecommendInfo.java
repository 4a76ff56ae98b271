/*
 * Holds a total count and a list of recommended friends. The list lives in the field friends but
 * is read and written through getMsgs and setMsgs, and toString labels it msgs.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * 推荐的好友信息
 */

public class EtyFriendRecommendInfo {
    private int total;

    private List<EtyFriendRecommend> friends;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<EtyFriendRecommend> getMsgs() {
        return friends;
    }

    public void setMsgs(List<EtyFriendRecommend> msgs) {
        this.friends = msgs;
    }

    @Override
    public String toString() {
        return "EtyFriendRecommendInfo{" +
                "total=" + total +
                ", msgs=" + friends +
                '}';
    }
}
