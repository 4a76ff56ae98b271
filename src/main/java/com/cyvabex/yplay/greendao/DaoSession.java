/*
 * Holds one DAO per entity type for a single session and is created by DaoMaster.newSession. The
 * constructor copies each DaoConfig from the master's map, sets up that copy's identity scope for
 * the given type, builds the DAO on the copy and registers the DAO by entity class. This lets
 * AbstractDaoSession's generic insert, load and delete calls find the right DAO. Each session
 * therefore has its own entity caches, and clear() empties them without touching the database.
 */
package com.cyvabex.yplay.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The configs are kept as fields so that clear() can reach each identity scope after
     * construction.
     */
    private final DaoConfig friendInfoDaoConfig;
    private final DaoConfig friendNewsDaoConfig;
    private final DaoConfig imMsgDaoConfig;
    private final DaoConfig imSessionDaoConfig;
    private final DaoConfig myInfoDaoConfig;
    private final DaoConfig notifyMsgDaoConfig;
    private final DaoConfig contactsInfoDaoConfig;
    private final DaoConfig daoFriendFeedsDaoConfig;

    private final FriendInfoDao friendInfoDao;
    private final FriendNewsDao friendNewsDao;
    private final ImMsgDao imMsgDao;
    private final ImSessionDao imSessionDao;
    private final MyInfoDao myInfoDao;
    private final NotifyMsgDao notifyMsgDao;
    private final ContactsInfoDao contactsInfoDao;
    private final DaoFriendFeedsDao daoFriendFeedsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own config, so initIdentityScope does not change the
        // master's shared config or other sessions. If a DAO class was not registered in
        // DaoMaster, get returns null and clone throws NullPointerException.
        friendInfoDaoConfig = daoConfigMap.get(FriendInfoDao.class).clone();
        friendInfoDaoConfig.initIdentityScope(type);

        friendNewsDaoConfig = daoConfigMap.get(FriendNewsDao.class).clone();
        friendNewsDaoConfig.initIdentityScope(type);

        imMsgDaoConfig = daoConfigMap.get(ImMsgDao.class).clone();
        imMsgDaoConfig.initIdentityScope(type);

        imSessionDaoConfig = daoConfigMap.get(ImSessionDao.class).clone();
        imSessionDaoConfig.initIdentityScope(type);

        myInfoDaoConfig = daoConfigMap.get(MyInfoDao.class).clone();
        myInfoDaoConfig.initIdentityScope(type);

        notifyMsgDaoConfig = daoConfigMap.get(NotifyMsgDao.class).clone();
        notifyMsgDaoConfig.initIdentityScope(type);

        contactsInfoDaoConfig = daoConfigMap.get(ContactsInfoDao.class).clone();
        contactsInfoDaoConfig.initIdentityScope(type);

        daoFriendFeedsDaoConfig = daoConfigMap.get(DaoFriendFeedsDao.class).clone();
        daoFriendFeedsDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its cache from the config it is given.
        friendInfoDao = new FriendInfoDao(friendInfoDaoConfig, this);
        friendNewsDao = new FriendNewsDao(friendNewsDaoConfig, this);
        imMsgDao = new ImMsgDao(imMsgDaoConfig, this);
        imSessionDao = new ImSessionDao(imSessionDaoConfig, this);
        myInfoDao = new MyInfoDao(myInfoDaoConfig, this);
        notifyMsgDao = new NotifyMsgDao(notifyMsgDaoConfig, this);
        contactsInfoDao = new ContactsInfoDao(contactsInfoDaoConfig, this);
        daoFriendFeedsDao = new DaoFriendFeedsDao(daoFriendFeedsDaoConfig, this);

        // registerDao maps the entity class to its DAO; the base session's generic methods look up
        // the DAO by the class of the object passed to them.
        registerDao(FriendInfo.class, friendInfoDao);
        registerDao(FriendNews.class, friendNewsDao);
        registerDao(ImMsg.class, imMsgDao);
        registerDao(ImSession.class, imSessionDao);
        registerDao(ReadProgress.class, myInfoDao);
        registerDao(NotifyMsg.class, notifyMsgDao);
        registerDao(ContactsInfo.class, contactsInfoDao);
        registerDao(FriendFeeds.class, daoFriendFeedsDao);
    }

    /**
     * Only the in-memory caches are emptied; later loads go back to the database and create new
     * objects instead of returning the cached ones.
     */
    public void clear() {
        friendInfoDaoConfig.clearIdentityScope();
        friendNewsDaoConfig.clearIdentityScope();
        imMsgDaoConfig.clearIdentityScope();
        imSessionDaoConfig.clearIdentityScope();
        myInfoDaoConfig.clearIdentityScope();
        notifyMsgDaoConfig.clearIdentityScope();
        contactsInfoDaoConfig.clearIdentityScope();
        daoFriendFeedsDaoConfig.clearIdentityScope();
    }

    public FriendInfoDao getFriendInfoDao() {
        return friendInfoDao;
    }

    public FriendNewsDao getFriendNewsDao() {
        return friendNewsDao;
    }

    public ImMsgDao getImMsgDao() {
        return imMsgDao;
    }

    public ImSessionDao getImSessionDao() {
        return imSessionDao;
    }

    public MyInfoDao getMyInfoDao() {
        return myInfoDao;
    }

    public NotifyMsgDao getNotifyMsgDao() {
        return notifyMsgDao;
    }

    public ContactsInfoDao getContactsInfoDao() {
        return contactsInfoDao;
    }

    public DaoFriendFeedsDao getDaoFriendFeedsDao() {
        return daoFriendFeedsDao;
    }

    /** The same as getMyInfoDao(); account code calls it under this name. */
    public MyInfoDao a() {
        return myInfoDao;
    }

}
