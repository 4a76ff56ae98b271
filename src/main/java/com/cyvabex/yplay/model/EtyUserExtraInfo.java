/*
 * Holds two counters, questionCnt and answerCnt, with plain accessors; both default to 0 and are
 * stored exactly as set, with no range checks.
 */
package com.cyvabex.yplay.model;

public class EtyUserExtraInfo {
    private int questionCnt; //问题数
    private int answerCnt; //回答数

    public int getQuestionCnt() {
        return questionCnt;
    }

    public void setQuestionCnt(int questionCnt) {
        this.questionCnt = questionCnt;
    }

    public int getAnswerCnt() {
        return answerCnt;
    }

    public void setAnswerCnt(int answerCnt) {
        this.answerCnt = answerCnt;
    }
}
