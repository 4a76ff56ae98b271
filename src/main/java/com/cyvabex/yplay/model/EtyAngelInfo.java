/*
 * Holds a single list, angelList, of user-info beans taken from EtyUserInfo, with a getter and
 * setter.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtyAngelInfo {

    private List<EtyUserInfo.UserInfoBean> angelList;

    public List<EtyUserInfo.UserInfoBean> getAngelList() {
        return angelList;
    }

    public void setAngelList(List<EtyUserInfo.UserInfoBean> angelList) {
        this.angelList = angelList;
    }
}
