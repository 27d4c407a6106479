/*
 * Maps DowmFileTable objects to three-column rows of DOWM_FILE_TABLE. createTable and dropTable
 * manage the table; the two bindValues methods copy an entity's fields into a write statement, and
 * the two readEntity methods copy a cursor row back. One column order is shared by the Properties
 * ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor offsets, so
 * adding or moving a column means changing all four together. After an insert,
 * updateKeyAfterInsert writes SQLite's new row id back into the entity.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.DowmFileTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOWM_FILE_TABLE".
*/
public class DowmFileTableDao extends AbstractDao<DowmFileTable, Long> {

    public static final String TABLENAME = "DOWM_FILE_TABLE";

    /**
     * Properties of entity DowmFileTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark id as the primary key. Its column is _id, the name
         * Android's cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property Mark = new Property(2, String.class, "mark", false, "MARK");
    }

    public DowmFileTableDao(DaoConfig config) {
        super(config);
    }
    
    public DowmFileTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps IF NOT EXISTS apart from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWM_FILE_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"MARK\" TEXT);"); // 2: mark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWM_FILE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DowmFileTable entity) {
        // Null fields are skipped below, so clearing first turns them into SQL NULL instead of
        // leaving the previous entity's value bound on a reused statement. For example, after
        // binding mark "a", an entity with a null mark would otherwise also be written with "a".
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key receives a new row id larger
        // than any used before in this table.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DowmFileTable entity) {
        // Performs the same binding as the DatabaseStatement overload, for Android's raw statement
        // type. The two must stay identical, or rows differ by write path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, the key is read
        // from column 3 and mark would be at column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DowmFileTable readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. A NULL column becomes a null field rather
        // than 0 or an empty string.
        DowmFileTable entity = new DowmFileTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // mark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DowmFileTable entity, int offset) {
        // Refills an existing instance in place, so callers already holding that object see the
        // row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DowmFileTable entity, long rowId) {
        // rowId is SQLite's new row id, for example 1 for the first insert into a new table.
        // Writing it into the entity lets a later update find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DowmFileTable entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DowmFileTable entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity has setters, which updateKeyAfterInsert and the in-place
        // readEntity use.
        return true;
    }
    
}
