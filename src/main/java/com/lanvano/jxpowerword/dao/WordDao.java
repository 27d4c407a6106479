/*
 * Maps Word entities to rows of the WORD table for greenDAO's AbstractDao. Besides the text
 * columns, it stores a required integer COUNT and an OPTIONS column. OPTIONS holds the entity's
 * List of Word.WordOption as the String made by the optionsConverter field. bindValues converts
 * the list on the way in and both readEntity methods convert it back on the way out, so the two
 * converter directions must match. Column positions follow the Properties ordinals 0 to 5.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.Word;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORD".
*/
public class WordDao extends AbstractDao<Word, Long> {

    public static final String TABLENAME = "WORD";

    /**
     * Properties of entity Word.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Count is a primitive int, so unlike the other properties it can never be null; its
         * column is declared NOT NULL to match.
         */
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
        public final static Property Options = new Property(5, String.class, "options", false, "OPTIONS");
    }

    /**
     * One converter instance serves every bind and read on this DAO, and a list written with
     * convertToDatabaseValue must come back equal from convertToEntityProperty.
     */
    private final Word.OptionsConvert optionsConverter = new Word.OptionsConvert();

    public WordDao(DaoConfig config) {
        super(config);
    }
    
    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COUNT is the only column declared NOT NULL; every other column becomes NULL when its
        // field is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PID\" TEXT," + // 1: pid
                "\"CONTENT\" TEXT," + // 2: content
                "\"TYPE\" TEXT," + // 3: type
                "\"COUNT\" INTEGER NOT NULL," + // 4: count
                "\"OPTIONS\" TEXT);"); // 5: options
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Word entity) {
        // Bindings persist on a reused statement, so clearing them first makes each skipped field
        // bind as NULL instead of keeping the last entity's value.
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
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        // Count is bound on every call because an int has no null state; a count of 0 is stored as
        // 0, not NULL.
        stmt.bindLong(5, entity.getCount());
 
        List<Word.WordOption> options = entity.getOptions();
        // A null list leaves index 6 unbound, so OPTIONS is stored as NULL and the converter is
        // not called; a non-null list is stored as the converter's String.
        if (options != null) {
            stmt.bindString(6, optionsConverter.convertToDatabaseValue(options));
        }
    }

    /**
     * This overload binds the same six indexes for Android's SQLiteStatement and must stay in step
     * with the one above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Word entity) {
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
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getCount());
 
        List<Word.WordOption> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(6, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        Word entity = new Word( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 5)) // options
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setOptions(cursor.isNull(offset + 5) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Word entity, long rowId) {
        // The row id that SQLite generated, for example 8, becomes the entity's id, so later
        // updates and deletes by key reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Word entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Word entity) {
        // Unlike getKey, this reads the id without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
