/*
 * Mutable holder that pairs a position on the radar view with the avatar URL and nickname drawn
 * there.
 */
package com.cyvabex.yplay.model;

import android.graphics.Point;

/**
 * A board admin (angel) placed on the radar view.
 */
public class AngelInfo {
    /**
     * An android.graphics.Point with integer x and y; setPoint stores the given object itself, so
     * later changes to that object move this entry too.
     */
    private Point point;
    private String avatarUrl;
    private String nickName;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
