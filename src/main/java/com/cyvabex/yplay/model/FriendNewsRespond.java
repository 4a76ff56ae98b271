/*
 * Holds one decoded story-list reply: a status code and message at the top, and a payload wrapping
 * the list of stories, each with its author, media links, view count and time. Reading goes
 * top-down through getPayload() then getStories(), and either step can give null when the reply
 * carried no such part, so callers check before iterating. Every field is private with a getter
 * only, except the story thumbnail, which is the one value the app can overwrite after the reply
 * is read.
 */
package com.cyvabex.yplay.model;

import java.util.List;

/**
 * Reply of a story-list request.
 */
public class FriendNewsRespond {
    private int code;
    private String msg;
    /**
     * Null when the reply has no payload, so check the code and this value before reading the
     * stories.
     */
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
     * The stories.
     */
    public static class PayloadBean {
        private List<StoriesBean> stories;

        public List<StoriesBean> getStories() {
            return stories;
        }

        /**
         * A story: type 1 text, 2 image, 3 video; ts in milliseconds.
         */
        public static class StoriesBean {
            private long storyId;
            private int type;
            private String text;
            private String data;
            private int uin;
            private String nickName;
            private String headImgUrl;
            private String thumbnailImgUrl;
            private int viewCnt;
            private long ts;

            public long getStoryId() {
                return storyId;
            }

            public int getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public String getData() {
                return data;
            }

            public int getUin() {
                return uin;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getThumbnailImgUrl() {
                return thumbnailImgUrl;
            }

            /**
             * The only setter in the whole reply, so the thumbnail is the one story field that can
             * be replaced after reading.
             */
            public void setThumbnailImgUrl(String thumbnailImgUrl) {
                this.thumbnailImgUrl = thumbnailImgUrl;
            }

            public int getViewCnt() {
                return viewCnt;
            }

            public long getTs() {
                return ts;
            }

            @Override
            public String toString() {
                return "StoriesBean{" + "storyId=" + storyId + ", " + "type=" + type + ", " + "text=" + text + ", " + "data=" + data + ", " + "uin=" + uin + ", " + "nickName=" + nickName + ", " + "headImgUrl=" + headImgUrl + ", " + "thumbnailImgUrl=" + thumbnailImgUrl + ", " + "viewCnt=" + viewCnt + ", " + "ts=" + ts + "}";
            }
        }
    }
}
