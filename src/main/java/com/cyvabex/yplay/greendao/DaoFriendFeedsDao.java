/*
 * Maps FriendFeeds objects to rows of the SQLite table FRIEND_FEEDS through greenDAO's
 * AbstractDao. The Property ordinals, the column order in createTable, the bind slots in
 * bindValues and the cursor offsets in readEntity all follow one twelve-column order, so a column
 * change has to be made in every one of them. On insert the base class calls bindValues, runs the
 * statement and then updateKeyAfterInsert with the new row id. On load it calls readKey and
 * readEntity with the cursor index of the row's first column. DaoMaster calls the static
 * createTable and dropTable.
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
 * DAO for table "FRIEND_FEEDS".
 */
public class DaoFriendFeedsDao extends AbstractDao<FriendFeeds, Long> {

    /**
     * greenDAO's DaoConfig reads this constant by reflection to name the table in the statements
     * it builds, so it must match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_FEEDS";

    /**
     * Properties of entity FriendFeeds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its offset, and true
         * marks _id as the primary key, so Id must stay at ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uin = new Property(1, int.class, "uin", false, "UIN");
        public final static Property FriendUin = new Property(2, int.class, "friendUin", false, "FRIEND_UIN");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * likeCount is kept as a String in a nullable TEXT column, unlike commentCount, which is
         * an int in a NOT NULL INTEGER column.
         */
        public final static Property LikeCount = new Property(4, String.class, "likeCount", false, "LIKE_COUNT");
        public final static Property CommentCount = new Property(5, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property Read = new Property(6, int.class, "read", false, "READ");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Visibility = new Property(9, int.class, "visibility", false, "VISIBILITY");
        public final static Property SortOrder = new Property(10, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Priority = new Property(11, int.class, "priority", false, "PRIORITY");
    }


    public DaoFriendFeedsDao(DaoConfig config) {
        super(config);
    }

    public DaoFriendFeedsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if the table is already there;
        // DaoMaster.OpenHelper.onCreate passes false because it only runs on a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets a NOT NULL INTEGER column, and each String field gets a
        // nullable TEXT column that bindValues leaves unbound when the value is null. The _id
        // column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the bound value
        // is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_FEEDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UIN\" INTEGER NOT NULL ," + // 1: uin
                "\"FRIEND_UIN\" INTEGER NOT NULL ," + // 2: friendUin
                "\"IMAGE_URL\" TEXT ," + // 3: imageUrl
                "\"LIKE_COUNT\" TEXT ," + // 4: likeCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 5: commentCount
                "\"READ\" INTEGER NOT NULL ," + // 6: read
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"TITLE\" TEXT ," + // 8: title
                "\"VISIBILITY\" INTEGER NOT NULL ," + // 9: visibility
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 10: sortOrder
                "\"PRIORITY\" INTEGER NOT NULL);"); // 11: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this builds DROP TABLE IF EXISTS "FRIEND_FEEDS"; for false, a missing
        // table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_FEEDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendFeeds entity) {
        // Statements are reused across entities, so without clearing, a slot skipped for a null
        // value would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which makes SQLite pick the next row id for the new
        // row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind slots are 1-based, so each value goes to its Property ordinal plus one; uin has
        // ordinal 1 and binds at slot 2.
        stmt.bindLong(2, entity.getUin());
        stmt.bindLong(3, entity.getFriendUin());

        String imageUrl = entity.getImageUrl();
        // A null imageUrl is left unbound and stored as NULL; the same applies to likeCount and
        // title below.
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }

        String likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindString(5, likeCount);
        }
        stmt.bindLong(6, entity.getCommentCount());
        stmt.bindLong(7, entity.getRead());
        // createTime is a long and is bound without narrowing, matching the cursor.getLong read in
        // readEntity.
        stmt.bindLong(8, entity.getCreateTime());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        stmt.bindLong(10, entity.getVisibility());
        stmt.bindLong(11, entity.getSortOrder());
        stmt.bindLong(12, entity.getPriority());
    }

    /**
     * Same binding as the DatabaseStatement overload, used when the base class works with a raw
     * SQLiteStatement; the two overloads must bind the same slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendFeeds entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUin());
        stmt.bindLong(3, entity.getFriendUin());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }

        String likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindString(5, likeCount);
        }
        stmt.bindLong(6, entity.getCommentCount());
        stmt.bindLong(7, entity.getRead());
        stmt.bindLong(8, entity.getCreateTime());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        stmt.bindLong(10, entity.getVisibility());
        stmt.bindLong(11, entity.getSortOrder());
        stmt.bindLong(12, entity.getPriority());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row, so a cursor whose row starts at index 3 reads the id at
        // index 3; NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendFeeds readEntity(Cursor cursor, int offset) {
        // The arguments are passed in constructor order, so a reordered parameter list would
        // silently swap fields of the same type, such as uin and friendUin. Nullable TEXT columns
        // are checked with isNull so that NULL becomes null rather than being read as a string.
        FriendFeeds entity = new FriendFeeds( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // id
            cursor.getInt(offset + 1), // // uin
            cursor.getInt(offset + 2), // // friendUin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // imageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // // likeCount
            cursor.getInt(offset + 5), // // commentCount
            cursor.getInt(offset + 6), // // read
            cursor.getLong(offset + 7), // // createTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // // title
            cursor.getInt(offset + 9), // // visibility
            cursor.getInt(offset + 10), // // sortOrder
            cursor.getInt(offset + 11) // priority
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendFeeds entity, int offset) {
        // Overwrites every field of an existing object in place, so an instance the identity scope
        // already holds can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.getInt(offset + 1));
        entity.setFriendUin(cursor.getInt(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLikeCount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommentCount(cursor.getInt(offset + 5));
        entity.setRead(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVisibility(cursor.getInt(offset + 9));
        entity.setSortOrder(cursor.getInt(offset + 10));
        entity.setPriority(cursor.getInt(offset + 11));
     }

    /**
     * After an insert with a null id, SQLite returns the new row id, for example 7. The id is
     * written back to the entity and 7 is returned, so the base class can use it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FriendFeeds entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendFeeds entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendFeeds entity) {
        // Unlike getKey, this reads entity directly, so the caller must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows by key, not only inserts and deletes.
        return true;
    }

}
