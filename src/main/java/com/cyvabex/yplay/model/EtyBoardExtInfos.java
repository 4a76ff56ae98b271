/*
 * Groups two lists for a board: expHome labels and operators as user-info beans. The fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtyBoardExtInfos {

    List<EtyExpLabel> expHome;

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
