/*
 * Reads and writes NotifyMsg objects as rows of the NOTIFY_MSG SQLite table for greenDAO.
 * createTable, both bindValues overloads and both readEntity methods share one column order, the
 * Properties ordinals 0 to 5, with statement parameters one higher than the ordinal. CONTENT is
 * the one nullable value column: a null content is left unbound on write and comes back as null on
 * read. The key stays null until insert, when updateKeyAfterInsert writes SQLite's row id into the
 * object.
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
 * DAO for table "NOTIFY_MSG".
 */
public class NotifyMsgDao extends AbstractDao<NotifyMsg, Long> {

    public static final String TABLENAME = "NOTIFY_MSG";

    /**
     * Properties of entity NotifyMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag on ordinal 0 marks the key; queries refer to columns through these
         * constants, such as Ts for column TS.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uin = new Property(1, int.class, "uin", false, "UIN");
        public final static Property MsgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Ts = new Property(4, long.class, "ts", false, "TS");
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "IS_READ");
    }


    public NotifyMsgDao(DaoConfig config) {
        super(config);
    }

    public NotifyMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONTENT is TEXT without NOT NULL, unlike the other value columns; TS holds the long
        // timestamp in an INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UIN\" INTEGER NOT NULL ," + // 1: uin
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 2: msgType
                "\"CONTENT\" TEXT ," + // 3: content
                "\"TS\" INTEGER NOT NULL ," + // 4: ts
                "\"IS_READ\" INTEGER NOT NULL);"); // 5: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the drop fail with an SQL error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyMsg entity) {
        // Clearing old bindings means a skipped parameter is NULL, not a value left from an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id nothing is bound, so SQLite chooses the _id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUin());
        stmt.bindLong(3, entity.getMsgType());

        String content = entity.getContent();
        // A null content leaves parameter 4 NULL, which the nullable CONTENT column accepts.
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getTs());
        stmt.bindLong(6, entity.getIsRead());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyMsg entity) {
        // Keeps the same bindings as the DatabaseStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUin());
        stmt.bindLong(3, entity.getMsgType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getTs());
        stmt.bindLong(6, entity.getIsRead());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, found at offset in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotifyMsg readEntity(Cursor cursor, int offset) {
        // Only _id and CONTENT are checked for NULL; the other columns are NOT NULL and read
        // directly, ts as a long.
        NotifyMsg entity = new NotifyMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // id
            cursor.getInt(offset + 1), // // uin
            cursor.getInt(offset + 2), // // msgType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // content
            cursor.getLong(offset + 4), // // ts
            cursor.getInt(offset + 5) // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifyMsg entity, int offset) {
        // Overwrites every field of the given object from the cursor, in column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.getInt(offset + 1));
        entity.setMsgType(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTs(cursor.getLong(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotifyMsg entity, long rowId) {
        // Saves the new row id in the entity so it can be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotifyMsg entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyMsg entity) {
        // Reads the id directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
