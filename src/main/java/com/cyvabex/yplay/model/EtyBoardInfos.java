/*
 * Holds two lists for a board screen, the lab interest labels and the operator user entries; each
 * setter stores the given list reference as is, with no copy or null check.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtyBoardInfos {
    // 实验室兴趣标签
    List<EtyExpLabel> expHome;
    // 小编列表
    List<EtyUserInfo.UserInfoBean> operators;

    public List<EtyExpLabel> getExpHome() {
        return expHome;
    }

    public void setExpHome(List<EtyExpLabel> expHome) {
        this.expHome = expHome;
    }

    public List<EtyUserInfo.UserInfoBean> getOperators() {
        return operators;
    }

    public void setOperators(List<EtyUserInfo.UserInfoBean> operators) {
        this.operators = operators;
    }
}
