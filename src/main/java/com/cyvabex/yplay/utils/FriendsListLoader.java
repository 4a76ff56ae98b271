/*
 * Fetches the signed-in user's friend list page by page and mirrors it into the local friend
 * table. fetchFriendsPage requests one page of ten, and the response handler appends that page to
 * a static cache and then requests the next page. Once the server total is covered, the handler
 * updates, deletes or inserts local rows against the cache. It stores the server's friend list
 * version only when every database step succeeded.
 */
package com.cyvabex.yplay.utils;

import android.content.Context;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.friends.data.FriendInfoRepository;
import com.cyvabex.yplay.friends.data.FriendInfoRepositoryImpl;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.listener.Callback;
import com.cyvabex.yplay.listener.HttpClient;
import com.cyvabex.yplay.model.FriendsListRespond;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendsListLoader {

    // friends accumulated over all fetched pages
    public static List<FriendsListRespond.PayloadBean.FriendsBean> friendsCache;

    private static final String className = FriendsListLoader.class.getName();

    // 分页拉取好友列表，全部拉取后与本地数据库同步
    public static void fetchFriendsPage(Context context, int pageNum) {

        int uin = UserManager.getInstance().getUin2();

        // No request is made for a non-positive uin or for the two listed uin values.
        if (uin <= 0 || uin == 100001 || uin == 102688) {
            LogUtils.debug(className, "do not update friends uin：" + uin);
            return;
        }

        LogUtils.debug("getMyFriendsList---mPageNum = {}", pageNum);

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("pageNum", pageNum);
        // The page size of 10 must stay equal to the 10 used in the total check of
        // handleFriendsResponse.
        params.put("pageSize", 10);

        HttpClient.request("http://server.example/api/user/getmyfriends", params, new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code) {

            }

            @Override
            public void onError(String data) {

                // The string this callback receives is passed on with the page number and uin
                // captured at request time.
                FriendsListLoader.handleFriendsResponse(context, data, pageNum, uin);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                LogUtils.debug("onError()");
            }
        });

    }

    private static void handleFriendsResponse(Context context, String data, int pageNum, long uin) {

        FriendInfoRepository repo = new FriendInfoRepositoryImpl(YplayApplication.getApplication().getDaoSession());

        // A first page restarts the accumulation, so a new load does not keep friends from an
        // earlier one.
        if (pageNum == 1) {
            if (friendsCache == null) {
                friendsCache = new ArrayList<>();

            } else {
                friendsCache.clear();
            }
        }

        FriendsListRespond respond = GsonUtils.fromJson2(data, FriendsListRespond.class);
        LogUtils.debug("onNext: friendsListRespond, {}", respond.toString());

        if (respond.getCode() != 0) {
            LogUtils.error("uin = {}, friendsListRespond.getCode = {}",
                    uin,
                    respond.getCode());
            return;
        }

        final int total = respond.getPayload().getTotal();

        List<FriendsListRespond.PayloadBean.FriendsBean> friends = respond.getPayload().getFriends();

        // An empty page ends the paging with no sync and no version saved.
        if (friends == null || friends.size() == 0) {
            // stop loop here
            LogUtils.error("friendsListRespond.getPayload().getFriends() return empty or nil");
            return;
        }

        friendsCache.addAll(friends);

        // With total 25, pages 1 and 2 give 10 and 20, which are below 25, so paging continues;
        // page 3 gives 30 and falls through to the sync.
        if (pageNum * 10 < total) {
            fetchFriendsPage(context, pageNum + 1);
            return;
        }


        boolean needUpdateFriendListVer = true;

        // check local, 起始情况是无数据；如果有急需要比较，否则直接插入：update + insert
        List<FriendInfo> list = repo.loadAll2();
        // Local rows are matched to this user through their signature, which holds the owner's uin
        // as text; other users' rows are left alone.
        for (FriendInfo friendLocal : list) {

            if (!friendLocal.getSignature().equals(String.valueOf(uin))) {
                continue;
            }

            // delete: 本地好友列表项在server端的数据返回中没有命中
            boolean hitted = false;
            for (FriendsListRespond.PayloadBean.FriendsBean friend : friendsCache) {

                // A local row's type is compared with the server friend's uin; a match updates the
                // row from the server data.
                if (friendLocal.getType() == friend.getUin()) {
                    hitted = true;
                    try {
                        repo.updateFromBean(friendLocal, friend);
                        LogUtils.error("update friendInfo, {}", friend.toString());
                    } catch (Exception e) {
                        needUpdateFriendListVer = false;
                        LogUtils.error("update friendInfo, exception {}", e.getMessage());
                    }
                }
            }


            // A local row for this user that has no match on the server is deleted.
            if (!hitted) {
                try {
                    repo.delete2(friendLocal);
                    LogUtils.error("delete friendInfo, {}", friendLocal.toString());
                } catch (Exception e) {
                    LogUtils.error("delete friendInfo, exception {}", e.getMessage());
                    needUpdateFriendListVer = false;
                }
            }
        }

        // insert: server端的数据返回中多出本地的好友列表
        for (FriendsListRespond.PayloadBean.FriendsBean friend : friendsCache) {
            // A friend with no local row for this owner uin is converted and inserted.
            FriendInfo friendLocal = repo.findByUinAndKey(friend.getUin(), (int) uin);

            if (friendLocal == null) {
                try {
                    repo.insert2(repo.toEntity(friend));

                    LogUtils.error("insert friendInfo, {}", friend.toString());
                } catch (Exception e) {
                    LogUtils.error("insert friendInfo, exception {}", e.getMessage());
                    needUpdateFriendListVer = false;
                }

            }
        }

        // The version is stored under a key prefixed by the uin, and only when no update, delete
        // or insert threw.
        if (needUpdateFriendListVer) {
            // 保存新的好友列表版本号
            String friendListVer_new = respond.getPayload().getFriendListVer();
            SpUtils.put(context, uin +"yplay_friend_list_ver", friendListVer_new);

            LogUtils.warn("save friendListVer_new, {}", friendListVer_new);

        }
    }

}
