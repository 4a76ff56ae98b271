/*
 * Creates the single greenDAO session at process start and exposes it and the application object
 * through static accessors, so code without a Context reaches both. instance is set in onCreate
 * before the database is opened and the SDKs are started, so accessors called earlier return null.
 * rebuildDatabase works on whichever session it is given, not only the stored one.
 */
package com.cyvabex.yplay;

import android.app.Application;
import android.content.Context;

import com.cyvabex.yplay.action.AppInitializer;
import com.cyvabex.yplay.greendao.DaoMaster;
import com.cyvabex.yplay.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * The application: holds the app context and the greenDAO session of database "yplay.db", and
 * starts the SDKs.
 */
public class YplayApplication extends Application {
    private static YplayApplication instance;
    private static int initVersion;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "yplay.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        AppInitializer.initSdks(this);
    }

    /**
     * getInstance, getApplication, a, getContext, getAppContext and c all return the same object;
     * the Context ones only type it more widely.
     */
    public static YplayApplication getInstance() {
        return instance;
    }

    public static YplayApplication getApplication() {
        return instance;
    }

    public static YplayApplication a() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context c() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession d() {
        return daoSession;
    }

    /**
     * Drops and recreates every table of the session's database, and forgets the cached
     * entities.
     */
    public static void rebuildDatabase(DaoSession session) {
        Database db = session.getDatabase();
        // Tables are dropped with ifExists true, so missing ones are skipped; after that none
        // exist, so they are created without the ifNotExists guard.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        // Clearing the session empties its identity scope, so entities cached from the old tables
        // are not handed back after the rebuild.
        session.clear();
    }

    public static void setInitVersion(int version) {
        initVersion = version;
    }
}
