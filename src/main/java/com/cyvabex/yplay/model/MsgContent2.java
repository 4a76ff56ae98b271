/*
 * Decoded content of a vote message: the question text and icon, the list of options, the position
 * of the chosen one, and details of the sender and the receiver. selIndex names a position in the
 * options list, and each option carries only a nickname. Sender details carry a name and avatar,
 * while receiver details carry gender, grade, school type and name, so the two sides expose
 * different fields. All fields are private with getters only, so the content is read-only once
 * filled.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Content of a vote message (JSON): the question, its options and which one was chosen.
 */
public class MsgContent2 {
    private String content;
    /**
     * Position of the chosen entry in options; no bound is checked here, so test options for null
     * and its size before calling get with it.
     */
    private int selIndex;
    private QuestionInfoBean questionInfo;
    private List<OptionsBean> options;
    private SenderInfoBean senderInfo;
    private ReceiverInfoBean receiverInfo;

    public String getContent() {
        return content;
    }

    public int getSelIndex() {
        return selIndex;
    }

    public QuestionInfoBean getQuestionInfo() {
        return questionInfo;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public SenderInfoBean getSenderInfo() {
        return senderInfo;
    }

    public ReceiverInfoBean getReceiverInfo() {
        return receiverInfo;
    }

    /**
     * The question voted on.
     */
    public static class QuestionInfoBean {
        private String qiconUrl;
        private String qtext;

        public String getQiconUrl() {
            return qiconUrl;
        }

        public String getQtext() {
            return qtext;
        }
    }

    /**
     * An option of the vote.
     */
    public static class OptionsBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * Who sent the message.
     */
    public static class SenderInfoBean {
        private String nickName;
        private String headImgUrl;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }

    /**
     * Who received the message.
     */
    public static class ReceiverInfoBean {
        private int gender;
        private int schoolType;
        private int grade;
        private String nickName;

        public int getGender() {
            return gender;
        }

        public int getSchoolType() {
            return schoolType;
        }

        public int getGrade() {
            return grade;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
