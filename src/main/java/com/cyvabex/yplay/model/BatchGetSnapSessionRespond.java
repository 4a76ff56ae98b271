/*
 * Holds a response envelope of an int code, a message string and a payload whose only content is a
 * list of session records. Each record names two users by uin1 and uin2, gives each side a
 * nickname and a head image URL, and carries a sessionId. All three nested levels are plain
 * mutable beans with matching getters and setters and no validation, so any field stays null or
 * zero until it is set. Each level's toString embeds the next level's, so printing the outer
 * object prints every session it holds.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class BatchGetSnapSessionRespond {

    private int code;
    private String msg;
    /**
     * Null until setPayload is called; toString then prints "payload=null" instead of failing,
     * because string concatenation accepts null.
     */
    private PayloadBean payload;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "BatchGetSnapSessionRespond{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", payload=" + payload +
                '}';
    }

    /**
     * Wraps the session list one level below the envelope, so reaching a session takes
     * getPayload().getSessions().get(i).
     */
    public static class PayloadBean {

        /**
         * Left null until set; toString prints a null list as "null" and an empty one as "[]",
         * which is the only way the two cases differ here.
         */
        private List<SnapChatSessionInfoBean> sessions;

        public List<SnapChatSessionInfoBean> getSessions() {
            return sessions;
        }

        public void setSessions(List<SnapChatSessionInfoBean> sessions) {
            this.sessions = sessions;
        }

        @Override
        public String toString() {
            return "PayloadBean{" +
                    ", sessions=" + sessions +
                    '}';
        }

        /**
         * One record per session: the uin1 fields describe one side, the uin2 fields the other,
         * and sessionId is stored exactly as given.
         */
        public static class SnapChatSessionInfoBean {

            /**
             * Both uin values are ints that default to 0 when never set, so 0 cannot be told apart
             * from an absent value.
             */
            private int uin1;
            private int uin2;
            private String uin1NickName;
            private String uin1HeadImgUrl;
            private String uin2NickName;
            private String uin2HeadImgUrl;
            private String sessionId;

            public int getUin1() {
                return uin1;
            }

            public void setUin1(int uin1) {
                this.uin1 = uin1;
            }

            public int getUin2() {
                return uin2;
            }

            public void setUin2(int uin2) {
                this.uin2 = uin2;
            }

            public String getUin1NickName() {
                return uin1NickName;
            }

            public void setUin1NickName(String uin1NickName) {
                this.uin1NickName = uin1NickName;
            }

            public String getUin1HeadImgUrl() {
                return uin1HeadImgUrl;
            }

            public void setUin1HeadImgUrl(String uin1HeadImgUrl) {
                this.uin1HeadImgUrl = uin1HeadImgUrl;
            }

            public String getUin2NickName() {
                return uin2NickName;
            }

            public void setUin2NickName(String uin2NickName) {
                this.uin2NickName = uin2NickName;
            }

            public String getUin2HeadImgUrl() {
                return uin2HeadImgUrl;
            }

            public void setUin2HeadImgUrl(String uin2HeadImgUrl) {
                this.uin2HeadImgUrl = uin2HeadImgUrl;
            }

            public String getSessionId() {
                return sessionId;
            }

            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }

            @Override
            public String toString() {
                return "SnapChatSessionInfoBean{" +
                        "uin1=" + uin1 + "uin2=" + uin2 +
                        ", uin1NickName='" + uin1NickName + '\'' +
                        ", uin1HeadImgUrl='" + uin1HeadImgUrl + '\'' +
                        ", uin2NickName='" + uin2NickName + '\'' +
                        ", uin2HeadImgUrl='" + uin2HeadImgUrl + '\'' +
                        ", sessionId='" + sessionId + '\'' +
                        '}';
            }
        }
    }
}
