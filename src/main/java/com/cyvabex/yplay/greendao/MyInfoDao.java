/*
 * Maps ReadProgress objects to rows of the MY_INFO SQLite table for greenDAO. The column order
 * fixed by the Properties ordinals 0 to 6 is the order createTable declares, bindValues binds and
 * readEntity reads, so the three must change together. Statement parameters are that ordinal plus
 * one, and cursor reads are the ordinal plus a caller-given offset. A new object has a null _id
 * until insert, when updateKeyAfterInsert copies SQLite's row id back into it.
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
 * DAO for table "MY_INFO".
 * Its rows are ReadProgress objects: id, uin, then the user's counters, all 0 when first inserted.
 */
public class MyInfoDao extends AbstractDao<ReadProgress, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MY_INFO";

    /**
     * Properties of entity ReadProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; the third argument is the entity
         * property name and the last the SQL column, so a query on Uin filters column UIN.
         */
        public final static Property Id = new Property(0, Long.class, "bookId", true, "_id");
        public final static Property Uin = new Property(1, int.class, "chapter", false, "UIN");
        public final static Property AddFriendCount = new Property(2, int.class, "page", false, "ADD_FRIEND_COUNT");
        public final static Property LineIndex = new Property(3, int.class, "lineIndex", false, "LINE_INDEX");
        public final static Property CharOffset = new Property(4, int.class, "charOffset", false, "CHAR_OFFSET");
        public final static Property WordCount = new Property(5, int.class, "wordCount", false, "WORD_COUNT");
        public final static Property TotalPages = new Property(6, int.class, "totalPages", false, "TOTAL_PAGES");
    }


    public MyInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form ties the DAO to a DaoSession; the single-argument form is for use without one.
     */
    public MyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign _id when parameter 1 is left NULL, and it does not
        // reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bookId
                "\"UIN\" INTEGER NOT NULL ," + // 1: chapter
                "\"ADD_FRIEND_COUNT\" INTEGER NOT NULL ," + // 2: page
                "\"LINE_INDEX\" INTEGER NOT NULL ," + // 3: lineIndex
                "\"CHAR_OFFSET\" INTEGER NOT NULL ," + // 4: charOffset
                "\"WORD_COUNT\" INTEGER NOT NULL ," + // 5: wordCount
                "\"TOTAL_PAGES\" INTEGER NOT NULL);"); // 6: totalPages
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadProgress entity) {
        // Clearing first matters because a statement may be reused: an unbound _id is then NULL
        // rather than the previous entity's id.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so an insert gets the next id from SQLite.
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
        // Parameters are 1-based, so column ordinal 1 (UIN) binds at index 2; each int is widened
        // to long.
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPage());
        stmt.bindLong(4, entity.getLineIndex());
        stmt.bindLong(5, entity.getCharOffset());
        stmt.bindLong(6, entity.getWordCount());
        stmt.bindLong(7, entity.getTotalPages());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadProgress entity) {
        stmt.clearBindings();

        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPage());
        stmt.bindLong(4, entity.getLineIndex());
        stmt.bindLong(5, entity.getCharOffset());
        stmt.bindLong(6, entity.getWordCount());
        stmt.bindLong(7, entity.getTotalPages());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is nonzero when
        // other columns come first; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadProgress readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order 0 to 6; the int columns are NOT NULL, so
        // they are read without a null check.
        ReadProgress entity = new ReadProgress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // bookId
            cursor.getInt(offset + 1), // // chapter
            cursor.getInt(offset + 2), // // page
            cursor.getInt(offset + 3), // // lineIndex
            cursor.getInt(offset + 4), // // charOffset
            cursor.getInt(offset + 5), // // wordCount
            cursor.getInt(offset + 6) // totalPages
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadProgress entity, int offset) {
        // Refreshes an existing object in place, in the same column order as the constructor call
        // above.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter(cursor.getInt(offset + 1));
        entity.setPage(cursor.getInt(offset + 2));
        entity.setLineIndex(cursor.getInt(offset + 3));
        entity.setCharOffset(cursor.getInt(offset + 4));
        entity.setWordCount(cursor.getInt(offset + 5));
        entity.setTotalPages(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadProgress entity, long rowId) {
        // Storing the new row id lets later updates and deletes find the row; the first insert
        // into an empty table gives rowId 1.
        entity.setBookId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadProgress entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadProgress entity) {
        // Unlike getKey, this reads from the entity directly, so the entity must not be null.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
