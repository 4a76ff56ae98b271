/*
 * Maps ContactsInfo objects to the CONTACTS_INFO table, which has an autoincrement _id key and a
 * required STATUS integer. The two bindValues overloads write the same two columns in the same
 * order for the two statement types greenDAO may use. The readEntity methods read the columns back
 * from a cursor offset, and updateKeyAfterInsert copies the new row id into the object.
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
 * DAO for table "CONTACTS_INFO".
 */
public class ContactsInfoDao extends AbstractDao<ContactsInfo, Long> {

    public static final String TABLENAME = "CONTACTS_INFO";

    /**
     * Properties of entity ContactsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 must match the column index that bindValues and readEntity use, and the
         * same holds for Status at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
    }


    public ContactsInfoDao(DaoConfig config) {
        super(config);
    }

    public ContactsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, createTable does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STATUS\" INTEGER NOT NULL);"); // 1: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 unbound, so SQLite assigns the next autoincrement value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so a query that joins tables
        // can shift it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactsInfo readEntity(Cursor cursor, int offset) {
        ContactsInfo entity = new ContactsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // id
            cursor.getInt(offset + 1) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactsInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(ContactsInfo entity, long rowId) {
        // greenDAO passes the new SQLite row id here, and setting it on the entity lets later
        // updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactsInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactsInfo entity) {
        // A ContactsInfo with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
