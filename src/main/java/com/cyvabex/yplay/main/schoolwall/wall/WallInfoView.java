/*
 * Callbacks the presenter uses to drive the member screen: showing or clearing the list, removing
 * a row, and dialogs for a tapped position.
 */
package com.cyvabex.yplay.main.schoolwall.wall;

import com.cyvabex.yplay.model.EtyUserInfo;

import java.util.List;

public interface WallInfoView {

    public void showManageDialog(int position);

    public void showAdmins(List<EtyUserInfo.UserInfoBean> users);

    void showOutConfirmDialog(int position);

    void onItemRemoved(int position);

    void clearAdmins();

    void showOwnerTip();
}
