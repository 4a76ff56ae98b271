/*
 * Decoded content of an anonymous message: it reads only the sender's gender, grade and school
 * type, has no name or avatar field, and keeps these read-only behind getters.
 */
package com.cyvabex.yplay.model;

/**
 * Content of an anonymous message (JSON).
 */
public class MsgContent1 {
    private SenderInfoBean senderInfo;

    public SenderInfoBean getSenderInfo() {
        return senderInfo;
    }

    /**
     * Who sent the message.
     */
    public static class SenderInfoBean {
        private int gender;
        private int grade;
        private int schoolType;

        public int getGender() {
            return gender;
        }

        public int getGrade() {
            return grade;
        }

        public int getSchoolType() {
            return schoolType;
        }
    }
}
