/*
 * Maps ImSession objects to the IM_SESSION table for greenDAO's AbstractDao, which runs the SQL
 * and calls back into these methods to bind statement parameters and read cursor rows. The
 * Properties ordinals, the createTable columns, the bind indexes and the cursor offsets share one
 * order across seventeen columns: ordinal n is column n, bind index n+1 and cursor offset+n.
 * Writing an entity binds parameters 1 to 17 from its getters. Reading takes offset+0 to offset+16
 * into the constructor or the setters. Inserts with a null id let SQLite choose _id, which
 * updateKeyAfterInsert stores back into the entity.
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
 * DAO for table "IM_SESSION".
 */
public class ImSessionDao extends AbstractDao<ImSession, Long> {

    /**
     * The name is also spelled out inside createTable and dropTable, which do not use this
     * constant.
     */
    public static final String TABLENAME = "IM_SESSION";

    /**
     * Properties of entity ImSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key. Extra has the last ordinal, 16, and is the only column after
         * the run of NOT NULL integers.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uin = new Property(1, int.class, "uin", false, "UIN");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        /**
         * FriendUin is declared String.class and stored as TEXT, while Uin above is an int column.
         */
        public final static Property FriendUin = new Property(3, String.class, "friendUin", false, "FRIEND_UIN");
        public final static Property SessionType = new Property(4, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImgUrl = new Property(6, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property MsgId = new Property(7, long.class, "msgId", false, "MSG_ID");
        public final static Property Sender = new Property(8, String.class, "sender", false, "SENDER");
        public final static Property UnreadCount = new Property(9, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property MsgContent = new Property(10, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgTs = new Property(11, long.class, "msgTs", false, "MSG_TS");
        public final static Property Category = new Property(12, long.class, "category", false, "CATEGORY");
        public final static Property MsgSucc = new Property(13, int.class, "msgSucc", false, "MSG_SUCC");
        public final static Property MsgType = new Property(14, int.class, "msgType", false, "MSG_TYPE");
        public final static Property LastMsgReadStatus = new Property(15, int.class, "lastMsgReadStatus", false, "LAST_MSG_READ_STATUS");
        public final static Property Extra = new Property(16, String.class, "extra", false, "EXTRA");
    }


    /**
     * Both constructors just forward to AbstractDao; only the second supplies a DaoSession.
     */
    public ImSessionDao(DaoConfig config) {
        super(config);
    }

    public ImSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true produces CREATE TABLE IF NOT EXISTS "IM_SESSION" (...), which
        // leaves an existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EXTRA is the only column listed after LAST_MSG_READ_STATUS. Like the other TEXT columns
        // it has no NOT NULL, so rows written by the sixteen-argument constructor store NULL
        // there.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UIN\" INTEGER NOT NULL ," + // 1: uin
                "\"SESSION_ID\" TEXT ," + // 2: sessionId
                "\"FRIEND_UIN\" TEXT ," + // 3: friendUin
                "\"SESSION_TYPE\" INTEGER NOT NULL ," + // 4: sessionType
                "\"NICK_NAME\" TEXT ," + // 5: nickName
                "\"HEAD_IMG_URL\" TEXT ," + // 6: headImgUrl
                "\"MSG_ID\" INTEGER NOT NULL ," + // 7: msgId
                "\"SENDER\" TEXT ," + // 8: sender
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 9: unreadCount
                "\"MSG_CONTENT\" TEXT ," + // 10: msgContent
                "\"MSG_TS\" INTEGER NOT NULL ," + // 11: msgTs
                "\"CATEGORY\" INTEGER NOT NULL ," + // 12: category
                "\"MSG_SUCC\" INTEGER NOT NULL ," + // 13: msgSucc
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 14: msgType
                "\"LAST_MSG_READ_STATUS\" INTEGER NOT NULL ," + // 15: lastMsgReadStatus
                "\"EXTRA\" TEXT);"); // 16: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when IM_SESSION is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImSession entity) {
        // Needed because the cached statement keeps earlier bindings. Each null String below is
        // skipped, so only the clear turns that parameter into NULL instead of the previous
        // session's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite assign _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUin());

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }

        String friendUin = entity.getFriendUin();
        if (friendUin != null) {
            stmt.bindString(4, friendUin);
        }
        stmt.bindLong(5, entity.getSessionType());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(7, headImgUrl);
        }
        stmt.bindLong(8, entity.getMsgId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(9, sender);
        }
        stmt.bindLong(10, entity.getUnreadCount());

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(11, msgContent);
        }
        stmt.bindLong(12, entity.getMsgTs());
        // category is a long field and is bound as a long; int fields such as unreadCount widen to
        // long without change.
        stmt.bindLong(13, entity.getCategory());
        stmt.bindLong(14, entity.getMsgSucc());
        stmt.bindLong(15, entity.getMsgType());
        stmt.bindLong(16, entity.getLastMsgReadStatus());

        String extra = entity.getExtra();
        // extra comes last, at parameter 17, and when it is null the column is stored as NULL.
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImSession entity) {
        // Identical binding sequence for the Android SQLiteStatement type; any column change has
        // to be made here and in the overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUin());

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }

        String friendUin = entity.getFriendUin();
        if (friendUin != null) {
            stmt.bindString(4, friendUin);
        }
        stmt.bindLong(5, entity.getSessionType());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(7, headImgUrl);
        }
        stmt.bindLong(8, entity.getMsgId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(9, sender);
        }
        stmt.bindLong(10, entity.getUnreadCount());

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(11, msgContent);
        }
        stmt.bindLong(12, entity.getMsgTs());
        stmt.bindLong(13, entity.getCategory());
        stmt.bindLong(14, entity.getMsgSucc());
        stmt.bindLong(15, entity.getMsgType());
        stmt.bindLong(16, entity.getLastMsgReadStatus());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read, and SQL NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ImSession readEntity(Cursor cursor, int offset) {
        // Passes columns offset+0 to offset+16 positionally into the seventeen-argument
        // constructor. Nullable TEXT columns go through isNull and map to null, and NOT NULL
        // columns are read directly. Example: with offset 0, MSG_TS comes from column 11 and
        // category from column 12, both through getLong.
        ImSession entity = new ImSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // id
            cursor.getInt(offset + 1), // // uin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // friendUin
            cursor.getInt(offset + 4), // // sessionType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // // headImgUrl
            cursor.getLong(offset + 7), // // msgId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // // sender
            cursor.getInt(offset + 9), // // unreadCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // // msgContent
            cursor.getLong(offset + 11), // // msgTs
            cursor.getLong(offset + 12), // // category
            cursor.getInt(offset + 13), // // msgSucc
            cursor.getInt(offset + 14), // // msgType
            cursor.getInt(offset + 15), // // lastMsgReadStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImSession entity, int offset) {
        // Overwrites each field of an existing instance from the same seventeen columns, so a
        // caller holding that object sees the stored row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.getInt(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFriendUin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionType(cursor.getInt(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgId(cursor.getLong(offset + 7));
        entity.setSender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnreadCount(cursor.getInt(offset + 9));
        entity.setMsgContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgTs(cursor.getLong(offset + 11));
        entity.setCategory(cursor.getLong(offset + 12));
        entity.setMsgSucc(cursor.getInt(offset + 13));
        entity.setMsgType(cursor.getInt(offset + 14));
        entity.setLastMsgReadStatus(cursor.getInt(offset + 15));
        entity.setExtra(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(ImSession entity, long rowId) {
        // Makes hasKey true for the entity, so later updates and deletes through AbstractDao can
        // address its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImSession entity) {
        // Returns null for a null entity; hasKey has no such check and throws NullPointerException
        // on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImSession entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks ImSession rows as updateable for AbstractDao.
        return true;
    }

}
