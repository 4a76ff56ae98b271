/*
 * Maps FriendInfo objects to rows of the SQLite table FRIEND_INFO through greenDAO's AbstractDao.
 * One twelve-column order ties everything together: Property ordinal n is the column at cursor
 * offset n in readEntity and bind slot n+1 in bindValues. For example, ownerUin is ordinal 11,
 * bound at slot 12 and read at offset+11. On insert the base class binds, runs the statement and
 * passes the new row id to updateKeyAfterInsert. On load it calls readKey and readEntity.
 * DaoMaster calls the static createTable and dropTable.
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
 * DAO for table "FRIEND_INFO".
 */
public class FriendInfoDao extends AbstractDao<FriendInfo, Long> {

    /**
     * DaoConfig reads this constant by reflection for the statements it builds, so it must equal
     * the name in createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_INFO";

    /**
     * Properties of entity FriendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag tie _id to cursor offset 0, which readKey relies
         * on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FriendUin = new Property(1, int.class, "friendUin", false, "FRIEND_UIN");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImgUrl = new Property(3, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public final static Property Grade = new Property(5, int.class, "grade", false, "GRADE");
        public final static Property SchoolId = new Property(6, int.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolType = new Property(7, int.class, "schoolType", false, "SCHOOL_TYPE");
        public final static Property SchoolName = new Property(8, String.class, "schoolName", false, "SCHOOL_NAME");
        /**
         * ts is an int column; a value outside int range cannot be held in this field.
         */
        public final static Property Ts = new Property(9, int.class, "ts", false, "TS");
        public final static Property SortKey = new Property(10, String.class, "sortKey", false, "SORT_KEY");
        /**
         * ownerUin is a String property, so queries on OWNER_UIN compare against TEXT values.
         */
        public final static Property OwnerUin = new Property(11, String.class, "ownerUin", false, "OWNER_UIN");
    }


    public FriendInfoDao(DaoConfig config) {
        super(config);
    }

    public FriendInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so this is run without IF NOT EXISTS on a
        // new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL INTEGER columns. The five String fields get nullable TEXT
        // columns, which bindValues leaves as NULL when the value is null. A NULL _id makes SQLite
        // assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIEND_UIN\" INTEGER NOT NULL ," + // 1: friendUin
                "\"NICK_NAME\" TEXT ," + // 2: nickName
                "\"HEAD_IMG_URL\" TEXT ," + // 3: headImgUrl
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"GRADE\" INTEGER NOT NULL ," + // 5: grade
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 6: schoolId
                "\"SCHOOL_TYPE\" INTEGER NOT NULL ," + // 7: schoolType
                "\"SCHOOL_NAME\" TEXT ," + // 8: schoolName
                "\"TS\" INTEGER NOT NULL ," + // 9: ts
                "\"SORT_KEY\" TEXT ," + // 10: sortKey
                "\"OWNER_UIN\" TEXT);"); // 11: ownerUin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendInfo entity) {
        // The statement is reused for many entities; without clearing, a null field skipped below
        // would keep the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL so the insert gets a fresh row id instead of overwriting an
        // existing one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots are 1-based: friendUin has ordinal 1 and binds at slot 2.
        stmt.bindLong(2, entity.getFriendUin());

        String nickName = entity.getNickName();
        // A null nickName is left unbound and stored as NULL; headImgUrl, schoolName, sortKey and
        // ownerUin follow the same rule.
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(4, headImgUrl);
        }
        // gender through schoolType are ordinals 4 to 7 and bind at slots 5 to 8.
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getGrade());
        stmt.bindLong(7, entity.getSchoolId());
        stmt.bindLong(8, entity.getSchoolType());

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(9, schoolName);
        }
        // ts is ordinal 9 and binds at slot 10, between the schoolName and sortKey strings.
        stmt.bindLong(10, entity.getTs());

        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(11, sortKey);
        }

        String ownerUin = entity.getOwnerUin();
        if (ownerUin != null) {
            // ownerUin is ordinal 11, so it binds at slot 12, the last column.
            stmt.bindString(12, ownerUin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendInfo entity) {
        // Same binding as the DatabaseStatement overload, for when the base class uses a raw
        // SQLiteStatement; both must keep the same slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFriendUin());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(4, headImgUrl);
        }
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getGrade());
        stmt.bindLong(7, entity.getSchoolId());
        stmt.bindLong(8, entity.getSchoolType());

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(9, schoolName);
        }
        stmt.bindLong(10, entity.getTs());

        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(11, sortKey);
        }

        String ownerUin = entity.getOwnerUin();
        if (ownerUin != null) {
            stmt.bindString(12, ownerUin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 of the row as the key; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendInfo readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column is checked with isNull, so NULL becomes null. The values go to
        // the constructor in column order, so any reordering must be matched in FriendInfo's
        // constructor.
        FriendInfo entity = new FriendInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // id
            cursor.getInt(offset + 1), // // friendUin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // headImgUrl
            cursor.getInt(offset + 4), // // gender
            cursor.getInt(offset + 5), // // grade
            cursor.getInt(offset + 6), // // schoolId
            cursor.getInt(offset + 7), // // schoolType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // // schoolName
            cursor.getInt(offset + 9), // // ts
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // // sortKey
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // ownerUin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendInfo entity, int offset) {
        // Overwrites all fields of an existing object, which lets a cached instance be refreshed
        // from the database without replacing it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriendUin(cursor.getInt(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setGrade(cursor.getInt(offset + 5));
        entity.setSchoolId(cursor.getInt(offset + 6));
        entity.setSchoolType(cursor.getInt(offset + 7));
        entity.setSchoolName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTs(cursor.getInt(offset + 9));
        entity.setSortKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // ownerUin comes from offset+11; a cursor whose row starts at index 2 reads it from index
        // 13.
        entity.setOwnerUin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(FriendInfo entity, long rowId) {
        // For a row that SQLite stored as row id 42, the entity's id becomes 42 and 42 is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendInfo entity) {
        // entity is read directly, so a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }

}
