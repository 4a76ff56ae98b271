/*
 * Callbacks for a friend detail screen: the card info, the wall questions with their labels, and
 * an end-of-loading signal.
 */
package com.cyvabex.yplay.main.friend.view;

import com.cyvabex.yplay.model.EtyExpLabel;
import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyWallQuestion;

import java.util.List;

/**
 * 好友详情页
 */

public interface FriendDetailView {
    void showFriendInfo(EtyFriendInfo detailcard);
    void showWallAndLabels(List<EtyWallQuestion> walls, List<EtyExpLabel> labels);
    void finishLoading();
}
