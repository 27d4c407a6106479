/*
 * Maps Read entities to the four-column SQLite table READ through greenDAO's AbstractDao, keyed by
 * a Long _id. bindValues writes an entity into an insert or update statement, and readEntity
 * rebuilds or refills one from a cursor. Both use the column order set by Properties. The list of
 * ReadOption items is stored as one TEXT value produced by optionsConverter and parsed back by it
 * on read. Ids come from SQLite on insert and are copied onto the entity by updateKeyAfterInsert.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.ReadOption;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ".
*/
public class ReadDao extends AbstractDao<Read, Long> {

    /**
     * Repeated as literal text in createTable and dropTable, so a rename has to touch all three
     * places.
     */
    public static final String TABLENAME = "READ";

    /**
     * Properties of entity Read.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Options is declared as String because that is its stored form; the entity itself holds a
         * List of ReadOption.
         */
        public final static Property Options = new Property(3, String.class, "options", false, "OPTIONS");
    }

    /**
     * Shared by both bindValues overloads and both readEntity methods. It is only invoked for
     * non-null values.
     */
    private final Read.OptionsConvert optionsConverter = new Read.OptionsConvert();

    public ReadDao(DaoConfig config) {
        super(config);
    }
    
    public ReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the ordinals 0 to 3 that every bind index and cursor offset
        // below depends on.
        db.execSQL("CREATE TABLE " + constraint + "\"READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PID\" TEXT," + // 1: pid
                "\"CONTENT\" TEXT," + // 2: content
                "\"OPTIONS\" TEXT);"); // 3: options
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Read entity) {
        // Fields left null are not bound, so clearing first turns them into NULL instead of
        // leaving the previous entity's value in a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        List<ReadOption> options = entity.getOptions();
        if (options != null) {
            // Bind index 4 pairs with cursor offset + 3. The converter's string form is what the
            // OPTIONS column holds.
            stmt.bindString(4, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Read entity) {
        // Mirror of the overload above for Android's own statement type. The two must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        List<ReadOption> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(4, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns. A NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Read readEntity(Cursor cursor, int offset) {
        // A NULL OPTIONS column yields a null list without calling the converter.
        Read entity = new Read( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // options
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Read entity, int offset) {
        // Refills an existing object with the same mapping, overwriting a field with null wherever
        // its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOptions(cursor.isNull(offset + 3) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Read entity, long rowId) {
        // The rowId from SQLite equals the new _id value because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Read entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Read entity) {
        // Unlike getKey, this requires a non-null entity. False means the entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
