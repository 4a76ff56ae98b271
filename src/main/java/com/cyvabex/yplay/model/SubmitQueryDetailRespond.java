/*
 * Holds the decoded detail reply of a contributed question: a status code and message, then a
 * payload with the voters and a total. Each voter carries avatar, nickname, gender, school type,
 * grade and a vote count. All fields are read-only behind getters; payload and infos can be null
 * when the reply lacks them, so check both before iterating.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Reply of a contributed question's detail request.
 */
public class SubmitQueryDetailRespond {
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
     * The voters.
     */
    public static class PayloadBean {
        private List<InfosBean> infos;
        private int total;

        public List<InfosBean> getInfos() {
            return infos;
        }

        public int getTotal() {
            return total;
        }

        /**
         * A user who voted.
         */
        public static class InfosBean {
            private String headImgUrl;
            private int gender;
            private String nickName;
            private int schoolType;
            private int grade;
            /**
             * A per-voter count, separate from the payload's total; nothing here sums one into the
             * other.
             */
            private int votedCnt;

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public int getGender() {
                return gender;
            }

            public String getNickName() {
                return nickName;
            }

            public int getSchoolType() {
                return schoolType;
            }

            public int getGrade() {
                return grade;
            }

            public int getVotedCnt() {
                return votedCnt;
            }
        }
    }
}
