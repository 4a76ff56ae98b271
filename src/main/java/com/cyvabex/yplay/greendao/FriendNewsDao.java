/*
 * Maps FriendNews objects to rows of the FRIEND_NEWS SQLite table for greenDAO's AbstractDao,
 * which runs the queries, inserts and updates and calls back into these methods. Writes go from
 * entity getters into bindValues, which fills statement parameters 1 to 13; reads go from a cursor
 * into readEntity, which takes columns offset+0 to offset+12 in the same order. The Properties
 * ordinals, the createTable column list, the bind indexes and the cursor offsets share one
 * ordering: ordinal n is column n, bind index n+1 and cursor offset+n. Inserts leave the key null
 * so SQLite assigns it, then updateKeyAfterInsert copies it back.
 */
package com.cyvabex.yplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "FRIEND_NEWS".
 */
public class FriendNewsDao extends AbstractDao<FriendNews, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable, which write the name out
     * instead of using this constant.
     */
    public static final String TABLENAME = "FRIEND_NEWS";

    /**
     * Properties of entity FriendNews.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Id is the only property marked as primary key,
         * and it maps to the column _id rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoryId = new Property(1, long.class, "storyId", false, "STORY_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property FriendUin = new Property(5, int.class, "friendUin", false, "FRIEND_UIN");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImgUrl = new Property(7, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property ThumbnailImgUrl = new Property(8, String.class, "thumbnailImgUrl", false, "THUMBNAIL_IMG_URL");
        public final static Property ViewCnt = new Property(9, int.class, "viewCnt", false, "VIEW_CNT");
        /**
         * Example of the shared ordering: Ts has ordinal 10, is the eleventh column in
         * createTable, is bound at index 11 and is read at cursor offset+10.
         */
        public final static Property Ts = new Property(10, long.class, "ts", false, "TS");
        public final static Property MyselfUin = new Property(11, int.class, "myselfUin", false, "MYSELF_UIN");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao; the second also hands over the
     * DaoSession.
     */
    public FriendNewsDao(DaoConfig config) {
        super(config);
    }

    public FriendNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FRIEND_NEWS"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields are declared NOT NULL, and String columns allow NULL.
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_NEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STORY_ID\" INTEGER NOT NULL ," + // 1: storyId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TEXT\" TEXT ," + // 3: text
                "\"DATA\" TEXT ," + // 4: data
                "\"FRIEND_UIN\" INTEGER NOT NULL ," + // 5: friendUin
                "\"NICK_NAME\" TEXT ," + // 6: nickName
                "\"HEAD_IMG_URL\" TEXT ," + // 7: headImgUrl
                "\"THUMBNAIL_IMG_URL\" TEXT ," + // 8: thumbnailImgUrl
                "\"VIEW_CNT\" INTEGER NOT NULL ," + // 9: viewCnt
                "\"TS\" INTEGER NOT NULL ," + // 10: ts
                "\"MYSELF_UIN\" INTEGER NOT NULL ," + // 11: myselfUin
                "\"STATUS\" INTEGER NOT NULL);"); // 12: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendNews entity) {
        // The cached statement is reused between entities, so clearing comes first. A null String
        // is skipped below, and without the clear that parameter would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite pick the next _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStoryId());
        stmt.bindLong(3, entity.getType());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
        stmt.bindLong(6, entity.getFriendUin());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(8, headImgUrl);
        }

        String thumbnailImgUrl = entity.getThumbnailImgUrl();
        if (thumbnailImgUrl != null) {
            stmt.bindString(9, thumbnailImgUrl);
        }
        stmt.bindLong(10, entity.getViewCnt());
        stmt.bindLong(11, entity.getTs());
        stmt.bindLong(12, entity.getMyselfUin());
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendNews entity) {
        // Same bindings as the DatabaseStatement overload above, for the plain Android statement
        // type. The two must change together, or the two write paths store different columns.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStoryId());
        stmt.bindLong(3, entity.getType());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
        stmt.bindLong(6, entity.getFriendUin());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(8, headImgUrl);
        }

        String thumbnailImgUrl = entity.getThumbnailImgUrl();
        if (thumbnailImgUrl != null) {
            stmt.bindString(9, thumbnailImgUrl);
        }
        stmt.bindLong(10, entity.getViewCnt());
        stmt.bindLong(11, entity.getTs());
        stmt.bindLong(12, entity.getMyselfUin());
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0 and returns null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendNews readEntity(Cursor cursor, int offset) {
        // Passes columns offset+0 to offset+12 positionally to the constructor. The offset lets
        // the base class read an entity that starts partway through a wider cursor row.
        FriendNews entity = new FriendNews( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // id
            cursor.getLong(offset + 1), // // storyId
            cursor.getInt(offset + 2), // // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // text
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // // data
            cursor.getInt(offset + 5), // // friendUin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // // nickName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // // headImgUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // // thumbnailImgUrl
            cursor.getInt(offset + 9), // // viewCnt
            cursor.getLong(offset + 10), // // ts
            cursor.getInt(offset + 11), // // myselfUin
            cursor.getInt(offset + 12) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendNews entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form, so a caller holding the object sees the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoryId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFriendUin(cursor.getInt(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnailImgUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setViewCnt(cursor.getInt(offset + 9));
        entity.setTs(cursor.getLong(offset + 10));
        entity.setMyselfUin(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(FriendNews entity, long rowId) {
        // rowId is what SQLite returned for the insert. Storing it here makes hasKey true
        // afterwards, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendNews entity) {
        // Returns null for a null entity, unlike hasKey, which dereferences its argument and
        // throws NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendNews entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that FriendNews rows may be updated.
        return true;
    }

}
