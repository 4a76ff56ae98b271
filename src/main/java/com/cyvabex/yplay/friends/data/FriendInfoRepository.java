/*
 * Declares storage operations for FriendInfo records and the conversion of a friend-list response
 * entry into a FriendInfo.
 */
package com.cyvabex.yplay.friends.data;

import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.model.FriendsListRespond;

import java.util.List;

/**
 * FriendInfo类的数据仓库
 */
public interface FriendInfoRepository {

    long insert2(FriendInfo info);

    long countByUin(int uin);

    /**
     * In FriendInfoRepositoryImpl, key is matched against the friend uin and uin against the owner
     * uin.
     */
    FriendInfo findByUinAndKey(int key, int uin);

    void update2(FriendInfo info);

    void updateFromBean(FriendInfo info, FriendsListRespond.PayloadBean.FriendsBean bean);

    void delete2(FriendInfo info);

    List<FriendInfo> loadAll2();

    FriendInfo toEntity(FriendsListRespond.PayloadBean.FriendsBean bean);
}
