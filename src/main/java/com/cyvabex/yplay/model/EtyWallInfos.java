/*
 * Read-only reply holding a user's questions, their total question, answer and like counts, and
 * their experience labels.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * A user's questions with their counts and experience labels.
 */
public class EtyWallInfos {
    private List<EtyWallQuestion> questions;
    /**
     * These counts are separate fields and are not derived from the questions list.
     */
    private int questionCnt;
    private int answerCnt;
    private int likeCnt;
    private List<EtyExpLabel> labelList;

    public List<EtyWallQuestion> getQuestions() {
        return questions;
    }

    public int getQuestionCnt() {
        return questionCnt;
    }

    public int getAnswerCnt() {
        return answerCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public List<EtyExpLabel> getLabelList() {
        return labelList;
    }
}
