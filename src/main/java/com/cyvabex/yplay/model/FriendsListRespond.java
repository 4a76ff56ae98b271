/*
 * Holds one decoded friend-list reply: a status code and message, and a payload with a total
 * count, a list of friends and a list version string. Each friend carries identity, avatar,
 * gender, school and grade fields and a timestamp. All fields are private with getters only, so
 * the object is read-only to the app once filled. The toString methods nest, so printing the reply
 * prints the payload and every friend in it, which suits logging a whole list at once.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Reply of the friend-list request.
 */
public class FriendsListRespond {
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
        // Appends the payload through its own toString, so a null payload prints as "null" and a
        // full one expands into every friend.
        return "FriendsListRespond{" + "code=" + code + ", " + "msg=" + msg + ", " + "payload=" + payload + "}";
    }

    /**
     * One page of the friend list.
     */
    public static class PayloadBean {
        /**
         * A number reported separately from the friends list; nothing here ties it to
         * friends.size(), so read each for its own purpose.
         */
        private int total;
        private List<FriendsBean> friends;
        private String friendListVer;

        public int getTotal() {
            return total;
        }

        public List<FriendsBean> getFriends() {
            return friends;
        }

        public String getFriendListVer() {
            return friendListVer;
        }

        @Override
        public String toString() {
            return "PayloadBean{" + "total=" + total + ", " + "friends=" + friends + ", " + "friendListVer=" + friendListVer + "}";
        }

        /**
         * One friend.
         */
        public static class FriendsBean {
            private int uin;
            private String nickName;
            private String headImgUrl;
            private int gender;
            private int grade;
            private int schoolId;
            private int schoolType;
            private String schoolName;
            private int ts;

            public int getUin() {
                return uin;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public int getGender() {
                return gender;
            }

            public int getGrade() {
                return grade;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public int getSchoolType() {
                return schoolType;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public int getTs() {
                return ts;
            }

            @Override
            public String toString() {
                return "FriendsBean{" + "uin=" + uin + ", " + "nickName=" + nickName + ", " + "headImgUrl=" + headImgUrl + ", " + "gender=" + gender + ", " + "grade=" + grade + ", " + "schoolId=" + schoolId + ", " + "schoolType=" + schoolType + ", " + "schoolName=" + schoolName + ", " + "ts=" + ts + "}";
            }
        }
    }
}
