/*
 * Callbacks implemented by FragmentFriends: full request and recommendation lists, single-row
 * change notices by adapter position, report outcomes, and opening a user's action dialog.
 */
package com.cyvabex.yplay.main.friend.view;

import com.cyvabex.yplay.model.EtyFriendInfo;
import com.cyvabex.yplay.model.EtyFriendRecommend;
import com.cyvabex.yplay.model.EtyFriendRequest;

import java.util.List;

/**
 * 好友信息，好友申请，好友推荐
 */

public interface FriendListView {

    /**
     * FragmentFriends passes position and reason back to the presenter unchanged.
     */
    void showFriendActionDialog(EtyFriendInfo info, int position, int reason);

    void showFriendRequests(List<EtyFriendRequest> data);
    void showRecommendations(List<EtyFriendRecommend> data, List<Integer> myGroup);
    void onReportResult(boolean succeed);
    void onRequestRemoved(int position);
    void onRequestChanged(int position);
    void onRecommendChanged(int position);
}
