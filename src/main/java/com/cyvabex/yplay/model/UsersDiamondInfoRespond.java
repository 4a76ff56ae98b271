/*
 * Holds a decoded diamond-statistics reply: a status code and message, then a payload listing
 * questions, each with a numeric qid, text and icon URL. Reading goes through getPayload() then
 * getStats(), and each can be null when the reply lacks it; all fields are read-only behind
 * getters.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Reply of a user's diamond statistics request.
 */
public class UsersDiamondInfoRespond {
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
     * The questions.
     */
    public static class PayloadBean {
        private List<StatsBean> stats;

        public List<StatsBean> getStats() {
            return stats;
        }

        /**
         * A question and the user's diamonds for it.
         */
        public static class StatsBean {
            private int qid;
            private String qiconUrl;
            private String qtext;

            public int getQid() {
                return qid;
            }

            public String getQiconUrl() {
                return qiconUrl;
            }

            public String getQtext() {
                return qtext;
            }
        }
    }
}
