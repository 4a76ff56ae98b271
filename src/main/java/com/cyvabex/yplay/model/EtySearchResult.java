/*
 * Groups the three parts of one search response: a list of EtyFriendRecommend friends, a label
 * result and a question-and-answer result. Each nested result type pairs a list with a totalCnt,
 * and QuestionAnswerSearchResult holds one question, one answer and their highlight strings. All
 * nested types are non-static inner classes, so building one in Java code needs an enclosing
 * EtySearchResult instance.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtySearchResult {
    List<EtyFriendRecommend> friends;
    /**
     * Because the field name starts with get, its accessors are getGetLabelListRsp and
     * setGetLabelListRsp.
     */
    TabelSearchResult getLabelListRsp;
    QuestionAnswerSearchResultInfo interlocutionRsp;

    public List<EtyFriendRecommend> getFriends() {
        return friends;
    }

    public void setFriends(List<EtyFriendRecommend> friends) {
        this.friends = friends;
    }

    public TabelSearchResult getGetLabelListRsp() {
        return getLabelListRsp;
    }

    public void setGetLabelListRsp(TabelSearchResult getLabelListRsp) {
        this.getLabelListRsp = getLabelListRsp;
    }

    public QuestionAnswerSearchResultInfo getInterlocutionRsp() {
        return interlocutionRsp;
    }

    public void setInterlocutionRsp(QuestionAnswerSearchResultInfo interlocutionRsp) {
        this.interlocutionRsp = interlocutionRsp;
    }

    public class QuestionAnswerSearchResultInfo{
        List<QuestionAnswerSearchResult> interlocutions;
        /**
         * totalCnt is stored separately from the size of interlocutions; nothing here derives one
         * from the other.
         */
        int totalCnt;

        public List<QuestionAnswerSearchResult> getInterlocutions() {
            return interlocutions;
        }

        public void setInterlocutions(List<QuestionAnswerSearchResult> interlocutions) {
            this.interlocutions = interlocutions;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }
    }
    public class QuestionAnswerSearchResult{
        EtyWallQuestion question;
        EtyWallAnswer answer;
        /**
         * type is stored as given, and no value is checked here.
         */
        int type;
        String questionHighlight;
        String answerHighlight;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getQuestionHighlight() {
            return questionHighlight;
        }

        public void setQuestionHighlight(String questionHighlight) {
            this.questionHighlight = questionHighlight;
        }

        public String getAnswerHighlight() {
            return answerHighlight;
        }

        public void setAnswerHighlight(String answerHighlight) {
            this.answerHighlight = answerHighlight;
        }
    }
    public class TabelSearchResult{
        List<EtyExpLabel> labelList;
        /**
         * As in QuestionAnswerSearchResultInfo, totalCnt is kept apart from labelList and is not
         * computed from it.
         */
        int totalCnt;

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }

        public List<EtyExpLabel> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<EtyExpLabel> labelList) {
            this.labelList = labelList;
        }
    }
}
