/*
 * Implements the repository over a greenDAO DaoSession, getting FriendInfoDao from the session on
 * each call. toEntity builds a new record owned by the current user, findByUinAndKey and
 * countByUin filter by owner, and updateFromBean overwrites a stored record from a response entry
 * and writes it back.
 */
package com.cyvabex.yplay.friends.data;

import com.cyvabex.yplay.greendao.DaoSession;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.model.FriendsListRespond;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.utils.AppUtils;

import java.util.List;

/**
 * FriendInfo类的数据仓库
 */
public class FriendInfoRepositoryImpl implements FriendInfoRepository {

    private DaoSession daoSession;

    public FriendInfoRepositoryImpl(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public long insert2(FriendInfo info) {
        // Returns the row id that the insert produces.
        return daoSession.getFriendInfoDao().insert(info);
    }

    @Override
    public void update2(FriendInfo info) {
        daoSession.getFriendInfoDao().update(info);
    }

    @Override
    public void delete2(FriendInfo info) {
        daoSession.getFriendInfoDao().delete(info);
    }

    @Override
    public List<FriendInfo> loadAll2() {
        return daoSession.getFriendInfoDao().loadAll();
    }

    /**
     * FriendsListRespond.PayloadBean.FriendsBean转换成一个FriendInfo
     */
    @Override
    public FriendInfo toEntity(FriendsListRespond.PayloadBean.FriendsBean bean) {
        String nickname = bean.getNickName();
        // The first argument is null, so the record has no key until it is inserted.
        return new FriendInfo(null,
                bean.getUin(),
                bean.getNickName(),
                bean.getHeadImgUrl(),
                bean.getGender(),
                bean.getGrade(),
                bean.getSchoolId(),
                bean.getSchoolType(),
                bean.getSchoolName(),
                bean.getTs(),
                AppUtils.getFirstLetter(nickname),
                String.valueOf(UserManager.getInstance().getUin2())
        );
    }

    /**
     * 查找某个用户的好友
     */
    @Override
    public FriendInfo findByUinAndKey(int key, int uin) {
        // greenDAO's unique returns null when nothing matches and throws if more than one row
        // matches the pair.
        return daoSession.getFriendInfoDao().queryBuilder()
                .where(FriendInfoDao.Properties.OwnerUin.eq(uin))
                .where(FriendInfoDao.Properties.FriendUin.eq(key))
                .build().unique();
    }

    /**
     * 更新某个好友的信息
     */
    @Override
    public void updateFromBean(FriendInfo friendInfo, FriendsListRespond.PayloadBean.FriendsBean bean) {
        // 更新信息
        friendInfo.setFriendId(bean.getUin());
        // Bean fields go into differently named entity fields: grade into age, schoolId into
        // level, schoolType into status, headImgUrl into remark, schoolName into avatarUrl, ts
        // into groupId. Code that reads these fields must use the same mapping.
        friendInfo.setNickname(bean.getNickName());
        friendInfo.setRemark(bean.getHeadImgUrl());
        friendInfo.setGender(bean.getGender());
        friendInfo.setAge(bean.getGrade());
        friendInfo.setLevel(bean.getSchoolId());
        friendInfo.setStatus(bean.getSchoolType());
        friendInfo.setAvatarUrl(bean.getSchoolName());
        friendInfo.setGroupId(bean.getTs());
        // update writes by the entity's key, so friendInfo should be a stored record, such as one
        // from findByUinAndKey. The owner and first letter are left as stored.
        daoSession.getFriendInfoDao().update(friendInfo);
    }

    /**
     * 统计一个人的好友数量
     */
    @Override
    public long countByUin(int uin) {
        // Counts in the database without loading the records.
        return daoSession.getFriendInfoDao().queryBuilder()
                .where(FriendInfoDao.Properties.OwnerUin.eq(uin))
                .count();
    }
}
