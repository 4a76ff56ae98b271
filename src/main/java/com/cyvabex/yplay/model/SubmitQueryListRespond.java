/*
 * Holds the decoded list of contributed questions: a status code and message, and a payload whose
 * contributes list gives each question's text and icon URL. Reading goes through getPayload() then
 * getContributes(); either can be null when the reply lacks that part, so check before iterating.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Reply of the contributed-question list request.
 */
public class SubmitQueryListRespond {
    private int code;
    private String msg;
    private PayloadBean payload;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    /**
     * The contributed questions.
     */
    public static class PayloadBean {
        private List<ContributesBean> contributes;

        public List<ContributesBean> getContributes() {
            return contributes;
        }

        /**
         * A contributed question.
         */
        public static class ContributesBean {
            private String qiconUrl;
            private String qtext;

            public String getQiconUrl() {
                return qiconUrl;
            }

            public String getQtext() {
                return qtext;
            }
        }
    }
}
