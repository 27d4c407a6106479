/*
 * Persists ReadWordTemporaryTable entities, which carry only an id, in the single-column SQLite
 * table READ_WORD_TEMPORARY_TABLE through greenDAO's AbstractDao. An insert with a null id lets
 * SQLite pick the key, and updateKeyAfterInsert writes that key back to the entity. readEntity
 * rebuilds or refills an entity from the one _id column.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.ReadWordTemporaryTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_WORD_TEMPORARY_TABLE".
*/
public class ReadWordTemporaryTableDao extends AbstractDao<ReadWordTemporaryTable, Long> {

    public static final String TABLENAME = "READ_WORD_TEMPORARY_TABLE";

    /**
     * Properties of entity ReadWordTemporaryTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, at ordinal 0, is the only property, so bind index 1 and cursor offset + 0 are the
         * only positions used.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ReadWordTemporaryTableDao(DaoConfig config) {
        super(config);
    }
    
    public ReadWordTemporaryTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids higher than any used before, so the ids of
        // deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_WORD_TEMPORARY_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_WORD_TEMPORARY_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadWordTemporaryTable entity) {
        // Clearing stops a reused statement from carrying the previous entity's id when this
        // entity's id is null; otherwise the row would be inserted under that old key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadWordTemporaryTable entity) {
        // Same as the overload above, for Android's own statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadWordTemporaryTable readEntity(Cursor cursor, int offset) {
        ReadWordTemporaryTable entity = new ReadWordTemporaryTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadWordTemporaryTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadWordTemporaryTable entity, long rowId) {
        // The row id SQLite returns is the _id value itself, since _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadWordTemporaryTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ReadWordTemporaryTable entity) {
        // Requires a non-null entity. False means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
