/*
 * Holds a list of EtyUserInfo.UserInfoBean entries and an isAdmin flag; getOperators and
 * setOperators read and write angelList, so that list has no accessor under its own name.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtySchoolAdmin {
    List<EtyUserInfo.UserInfoBean> angelList;
    boolean isAdmin;

    public List<EtyUserInfo.UserInfoBean> getOperators() {
        return angelList;
    }

    public void setOperators(List<EtyUserInfo.UserInfoBean> operators) {
        this.angelList = operators;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }
}
