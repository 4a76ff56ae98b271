/*
 * Holds the answer listing for one label: a list of ExpInfo entries, each pairing a question with
 * an answer and a ts. Alongside these it keeps a totalCnt, the operator users, an updateTime, the
 * label itself and wall info.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Description: 获取表情下所有回答 实体
 */

public class EtyExpLabelAnswerInfo {
    List<ExpInfo> expInfo;
    /**
     * Stored apart from expInfo, so nothing here keeps it equal to the size of the list currently
     * held.
     */
    int totalCnt;
    List<EtyWallUserInfo> operators;
    /**
     * A long whose unit this code does not fix; it defaults to 0 when absent.
     */
    long updateTime;
    EtyExpLabel label;
    EtySchoolWall wallInfo;

    public List<ExpInfo> getExpInfo() {
        return expInfo;
    }

    public void setExpInfo(List<ExpInfo> expInfo) {
        this.expInfo = expInfo;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public List<EtyWallUserInfo> getOperators() {
        return operators;
    }

    public void setOperators(List<EtyWallUserInfo> operators) {
        this.operators = operators;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public EtyExpLabel getLabel() {
        return label;
    }

    public void setLabel(EtyExpLabel label) {
        this.label = label;
    }

    public EtySchoolWall getWallInfo() {
        return wallInfo;
    }

    public void setWallInfo(EtySchoolWall wallInfo) {
        this.wallInfo = wallInfo;
    }

    /**
     * Keeps question and answer as separate objects, each null until set, so an entry may hold one
     * without the other.
     */
    public static class ExpInfo {
        EtyWallQuestion question;
        EtyWallAnswer answer;
        //回答的发布时间
        long ts;

        public EtyWallQuestion getQuestion() {
            return question;
        }

        public void setQuestion(EtyWallQuestion question) {
            this.question = question;
        }

        public EtyWallAnswer getAnswer() {
            return answer;
        }

        public void setAnswer(EtyWallAnswer answer) {
            this.answer = answer;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }
    }
}
