/*
 * Holds a join flag and a totalCnt, which default to false and 0 until they are set.
 */
package com.cyvabex.yplay.model;

public class EtyBoardJoinInfo {
    boolean hasJoin;
    int totalCnt;

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public boolean isHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(boolean hasJoin) {
        this.hasJoin = hasJoin;
    }

}
