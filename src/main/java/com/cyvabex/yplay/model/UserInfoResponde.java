/*
 * Holds a decoded user-profile reply: a status code and message, then a payload with the profile
 * and a status number. The profile carries avatar, nickname, user name, gender, school type,
 * school id and name, grade, department and phone. Reading goes through getPayload() then
 * getInfo(), and each can be null when the reply lacks it. Fields are read-only behind getters.
 */
package com.cyvabex.yplay.model;

/**
 * Reply of a user-profile request.
 */
public class UserInfoResponde {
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

    @Override
    public String toString() {
        // Prints the payload with the default Object toString, since PayloadBean overrides none,
        // so logs show a class name and hash rather than the profile.
        return "UserInfoResponde{" + "code=" + code + ", " + "msg=" + msg + ", " + "payload=" + payload + "}";
    }

    /**
     * The profile and the friend status.
     */
    public static class PayloadBean {
        private InfoBean info;
        /**
         * A plain int with no named values here; compare it against the same numbers the server
         * sends.
         */
        private int status;

        public InfoBean getInfo() {
            return info;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The user's profile.
         */
        public static class InfoBean {
            private String headImgUrl;
            private String nickName;
            private String userName;
            private int gender;
            private int schoolType;
            private int schoolId;
            private String schoolName;
            private int grade;
            private String deptName;
            private String phone;

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserName() {
                return userName;
            }

            public int getGender() {
                return gender;
            }

            public int getSchoolType() {
                return schoolType;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public int getGrade() {
                return grade;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
