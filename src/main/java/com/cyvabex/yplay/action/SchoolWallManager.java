/*
 * Keeps the school wall currently in use in a static field and answers ownership and admin
 * questions against it. getCurrentWall restores the wall from local storage through MapStyleHelper
 * when the field is empty, and setCurrentWall replaces it and saves it back, so both work on the
 * one currentWall field. Board checks compare board ids as strings, and ownership checks also
 * compare the wall owner's uin with the logged-in user's uin from UserManager.
 */
package com.cyvabex.yplay.action;

import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.model.EtyWallUserInfo;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;

public class SchoolWallManager {
    private static final String logTag = SchoolWallManager.class.getName();

    /**
     * Public and mutable; assigning it directly skips the save that setCurrentWall performs.
     */
    public static EtySchoolWall currentWall;

    public static EtySchoolWall getCurrentWall() {
        // lazily restored from local storage
        if (currentWall == null) {
            // Loading happens only while the field is null, so when storage yields null, the load
            // is retried on every call.
            currentWall = MapStyleHelper.loadSchoolWall();
        }
        return currentWall;
    }

    /**
     * 设置当前的墙，并保存到本地
     * @param wall
     */
    public static void setCurrentWall(EtySchoolWall wall) {
        SchoolWallManager.currentWall = wall;
        MapStyleHelper.saveSchoolWall(wall);
    }

    /**
     * Reads the field directly rather than through getCurrentWall, so it returns false until
     * something has loaded or set the wall. Ready means a non-null owner with a non-zero uin.
     */
    public static boolean isWallReady() {
        //check if currect wallInfo is valid
        if (currentWall == null) {
            LogUtils.debug(logTag, "wallinfo is null");
            return false;
        } else {
            if (currentWall.getOwnerInfo()==null) {
                LogUtils.debug(logTag, "wallinfo ownerInfo is null");
                return false;
            } else {
                if (currentWall.getOwnerInfo().getUin() == 0) {
                    LogUtils.debug(logTag, "wallinfo ownerinfo uin is 0");
                    return false;
                } else {
                    LogUtils.debug(logTag, "wall manager owner uin:" + currentWall.getOwnerInfo().getUin());
                    return true;
                }
            }
        }

    }

    public static boolean isOwnWall(EtySchoolWall etySchoolWall) {
        if (etySchoolWall == null) return false;
        // The board id string must parse as an int, or Integer.valueOf throws
        // NumberFormatException. The result is true only for the current board when the logged-in
        // user owns it.
        return isOwnWallBoard(Integer.valueOf(etySchoolWall.getBoardId()));
    }

    public static boolean isAdminOfWall(EtySchoolWall etySchoolWall) {
        // True only when the wall shares the current wall's board id; in that case, the current
        // wall's admin flag is returned.
        return isAdminOfBoard(Integer.valueOf(etySchoolWall.getBoardId()));
    }

    public static EtyWallUserInfo toWallUserInfo(EtyUserInfo.UserInfoBean bean) {
        EtyWallUserInfo wallUserInfo = new EtyWallUserInfo();
        wallUserInfo.setUin(bean.getUin());
        wallUserInfo.setNickName(bean.getNickName());
        wallUserInfo.setUserName(bean.getUserName());
        // Numeric fields become strings by concatenation, so grade 3 becomes "3". The enrollment
        // year is trimmed, so it must be non-null.
        wallUserInfo.setGrade(bean.getGrade()+"");
        wallUserInfo.setHeadImgUrl(bean.getHeadImgUrl());
        wallUserInfo.setSchoolId(bean.getSchoolId() + "");
        wallUserInfo.setSchoolName(bean.getSchoolName());
        wallUserInfo.setSchoolType(bean.getSchoolType()+"");
        wallUserInfo.setGender(bean.getGender()+"");
        wallUserInfo.setEnrollmentYear(bean.getEnrollmentYear().trim());
        return wallUserInfo;
    }

    public static boolean isCurrentOwnerUin(int uin) {
        if (getCurrentWall()==null) return false;
        if (getCurrentWall().getOwnerInfo()==null) return false;
        return (getCurrentWall().getOwnerInfo().getUin() == uin);
    }
    public static boolean isWallOwnerUin(EtySchoolWall etySchoolWall, int uin) {
        if (etySchoolWall==null) return false;
        if (etySchoolWall.getOwnerInfo()==null) return false;
        return (etySchoolWall.getOwnerInfo().getUin() == uin);
    }
    //当前使用的这个？  当前的那个board
    public static boolean isOwnWallBoard(int boardId) {
        // Logs an error and returns false when there is no current wall or no owner.
        if (getCurrentWall() == null || getCurrentWall().getOwnerInfo() == null) {
            LogUtils.error(logTag,"currentWall is null or currentOwner is null !!!");
            return false;
        } else {
            // Both conditions must hold: a matching board id owned by someone else gives false,
            // and so does the user's own wall with a different id.
            return getCurrentWall().getBoardId().equals(String.valueOf(boardId))
                    && getCurrentWall().getOwnerInfo().getUin() == UserManager.getInstance().getUserInfo().getUin();
        }
    }

    public static boolean isAdminOfBoard(int boardId) {
        // The admin flag comes from the current wall only; any other board id gives false.
        if (getCurrentWall() != null && getCurrentWall().getBoardId().equals(String.valueOf(boardId))) {
            return getCurrentWall().isAdmin();
        }
        return  false;
    }

    public static boolean isOwnCurrentWall() {
        return isOwnWall(getCurrentWall());
    }

    public static boolean isSameBoard(EtySchoolWall etySchoolWall) {
        if (etySchoolWall == null || getCurrentWall() == null) return false;
        // Board ids are compared as strings, without parsing.
        return getCurrentWall().getBoardId().equals(etySchoolWall.getBoardId());
    }

}
