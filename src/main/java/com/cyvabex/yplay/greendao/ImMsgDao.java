/*
 * Maps ImMsg objects to the IM_MSG table for greenDAO's AbstractDao, which calls these methods to
 * bind statements and read cursors. The Properties ordinals, the createTable columns, the bind
 * indexes and the cursor offsets share one order: ordinal n is column n, bind index n+1 and cursor
 * offset+n. Inserts with a null id let SQLite assign _id, which updateKeyAfterInsert copies back
 * into the entity.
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
 * DAO for table "IM_MSG".
 */
public class ImMsgDao extends AbstractDao<ImMsg, Long> {

    /**
     * The name is repeated literally in createTable and dropTable, so renaming the table has to
     * touch all three.
     */
    public static final String TABLENAME = "IM_MSG";

    /**
     * Properties of entity ImMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key. SessionId, Sender and MsgContent are the String columns that
         * may hold NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property MsgId = new Property(2, long.class, "msgId", false, "MSG_ID");
        public final static Property Sender = new Property(3, String.class, "sender", false, "SENDER");
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgContent = new Property(5, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgTs = new Property(6, long.class, "msgTs", false, "MSG_TS");
        public final static Property MsgSucc = new Property(7, int.class, "msgSucc", false, "MSG_SUCC");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
    }


    public ImMsgDao(DaoConfig config) {
        super(config);
    }

    public ImMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SESSION_ID has no index or uniqueness constraint here, so several rows may share one
        // sessionId.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT ," + // 1: sessionId
                "\"MSG_ID\" INTEGER NOT NULL ," + // 2: msgId
                "\"SENDER\" TEXT ," + // 3: sender
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 4: msgType
                "\"MSG_CONTENT\" TEXT ," + // 5: msgContent
                "\"MSG_TS\" INTEGER NOT NULL ," + // 6: msgTs
                "\"MSG_SUCC\" INTEGER NOT NULL ," + // 7: msgSucc
                "\"STATUS\" INTEGER NOT NULL);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImMsg entity) {
        // The statement is reused between entities, and clearing it makes each skipped null String
        // bind as NULL rather than a leftover value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
        // Example: msgId 42 binds to parameter 3 and comes back from cursor offset+2.
        stmt.bindLong(3, entity.getMsgId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }
        stmt.bindLong(5, entity.getMsgType());

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(6, msgContent);
        }
        stmt.bindLong(7, entity.getMsgTs());
        stmt.bindLong(8, entity.getMsgSucc());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImMsg entity) {
        // Mirror of the DatabaseStatement overload for android.database.sqlite.SQLiteStatement;
        // keep the two index lists identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
        stmt.bindLong(3, entity.getMsgId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }
        stmt.bindLong(5, entity.getMsgType());

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(6, msgContent);
        }
        stmt.bindLong(7, entity.getMsgTs());
        stmt.bindLong(8, entity.getMsgSucc());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0, and SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ImMsg readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+8 in constructor order. Nullable
        // columns are checked with isNull first and mapped to null.
        ImMsg entity = new ImMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // // sessionId
            cursor.getLong(offset + 2), // // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // sender
            cursor.getInt(offset + 4), // // msgType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // // msgContent
            cursor.getLong(offset + 6), // // msgTs
            cursor.getInt(offset + 7), // // msgSucc
            cursor.getInt(offset + 8) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImMsg entity, int offset) {
        // Overwrites every field of the given instance from the same columns, so the caller keeps
        // the object it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.getLong(offset + 2));
        entity.setSender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
        entity.setMsgContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgTs(cursor.getLong(offset + 6));
        entity.setMsgSucc(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(ImMsg entity, long rowId) {
        // After this the entity carries the row id, so hasKey returns true and updates address
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImMsg entity) {
        // Handles a null entity, while hasKey below throws NullPointerException for one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImMsg entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks ImMsg rows as updateable for AbstractDao.
        return true;
    }

}
