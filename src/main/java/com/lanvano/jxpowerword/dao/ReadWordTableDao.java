/*
 * Stores ReadWordTable entities in the eight-column SQLite table READ_WORD_TABLE via greenDAO's
 * AbstractDao, keyed by a Long _id. Every column except _id and IS_READ is nullable and is bound
 * only when the entity holds a value. IS_READ is a primitive boolean kept as a NOT NULL integer, 0
 * or 1. bindValues and readEntity share one column order, fixed by Properties and the CREATE
 * statement, and updateKeyAfterInsert puts the SQLite-assigned id back on the entity after an
 * insert.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.ReadWordTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_WORD_TABLE".
*/
public class ReadWordTableDao extends AbstractDao<ReadWordTable, Long> {

    public static final String TABLENAME = "READ_WORD_TABLE";

    /**
     * Properties of entity ReadWordTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * WordId is a Long kept in an INTEGER column, so it is bound with bindLong and read with
         * getLong rather than as text.
         */
        public final static Property WordId = new Property(1, Long.class, "wordId", false, "WORD_ID");
        public final static Property PlanId = new Property(2, String.class, "planId", false, "PLAN_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        /**
         * The only primitive-typed property. It can never be null, which is why its column is NOT
         * NULL and no null check guards its bind or its read.
         */
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
        public final static Property Match = new Property(7, String.class, "match", false, "MATCH");
    }

    public ReadWordTableDao(DaoConfig config) {
        super(config);
    }
    
    public ReadWordTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Ordinals 0 to 7 in Properties match this column order. Bind indexes are one higher than
        // the ordinal, and cursor offsets are offset plus the ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_WORD_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"WORD_ID\" INTEGER," + // 1: wordId
                "\"PLAN_ID\" TEXT," + // 2: planId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"TIME\" TEXT," + // 4: time
                "\"FILE_NAME\" TEXT," + // 5: fileName
                "\"IS_READ\" INTEGER NOT NULL," + // 6: isRead
                "\"MATCH\" TEXT);"); // 7: match
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_WORD_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadWordTable entity) {
        // Nullable fields are skipped when null, so this clear is what leaves them as NULL rather
        // than a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(2, wordId);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(3, planId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        // Always bound, so the NOT NULL column is never violated: true is stored as 1 and false as
        // 0.
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
 
        String match = entity.getMatch();
        if (match != null) {
            stmt.bindString(8, match);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadWordTable entity) {
        // Mirror of the overload above for Android's statement class. Keep both in step when
        // columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(2, wordId);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(3, planId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
 
        String match = entity.getMatch();
        if (match != null) {
            stmt.bindString(8, match);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity, so a joined query can place these
        // columns after other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadWordTable readEntity(Cursor cursor, int offset) {
        // The constructor takes its arguments in column order 0 to 7. NULL columns become null
        // fields.
        ReadWordTable entity = new ReadWordTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // planId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.getShort(offset + 6) != 0, // isRead
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // match
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadWordTable entity, int offset) {
        // Refills an existing instance with the same mapping, overwriting each field, nulls
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlanId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero value reads as true, so a stored 1 or even 2 gives true and only 0 gives
        // false. The column cannot be NULL.
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
        entity.setMatch(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadWordTable entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns is the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadWordTable entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ReadWordTable entity) {
        // Needs a non-null entity. An entity that was never inserted has a null id and reports
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
