/*
 * Holds a total count and the msgs list of friend requests. total is stored separately, so nothing
 * here keeps it equal to the list's size.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * 好友申请列表实体
 */

public class EtyFriendRequestInfo {
    private int total;

    private List<EtyFriendRequest> msgs;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<EtyFriendRequest> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<EtyFriendRequest> msgs) {
        this.msgs = msgs;
    }

    @Override
    public String toString() {
        return "EtyFriendRequestInfo{" +
                "total=" + total +
                ", msgs=" + msgs +
                '}';
    }
}
