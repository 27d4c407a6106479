/*
 * Maps Translate entities to rows of the TRANSLATE table for greenDAO's AbstractDao, which calls
 * these hooks. createTable and dropTable manage the schema, and bindValues copies an entity's
 * fields into an insert or update statement. readKey and the two readEntity methods turn a cursor
 * row back into a key or an entity, and updateKeyAfterInsert stores the generated row id. All of
 * them rely on one column order, _id, PID, CONTENT, SAMPLE, fixed by the Properties ordinals.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.Translate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRANSLATE".
*/
public class TranslateDao extends AbstractDao<Translate, Long> {

    public static final String TABLENAME = "TRANSLATE";

    /**
     * Properties of entity Translate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 are each column's position: bindValues binds a column at ordinal
         * plus one and readEntity reads it at offset plus ordinal, so adding or reordering a
         * column means changing all three places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Sample = new Property(3, String.class, "sample", false, "SAMPLE");
    }

    public TranslateDao(DaoConfig config) {
        super(config);
    }
    
    public TranslateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PID\" TEXT," + // 1: pid
                "\"CONTENT\" TEXT," + // 2: content
                "\"SAMPLE\" TEXT);"); // 3: sample
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Translate entity) {
        // Bindings persist on a reused statement, so clearing them first makes every field skipped
        // below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Statement parameters are 1-based, so column ordinal 0 binds at index 1. A null id stays
        // unbound, and SQLite then assigns the AUTOINCREMENT key.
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
 
        String sample = entity.getSample();
        if (sample != null) {
            stmt.bindString(4, sample);
        }
    }

    /**
     * This overload binds the same indexes for Android's SQLiteStatement; it must stay identical
     * to the one above so both statement types write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Translate entity) {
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
 
        String sample = entity.getSample();
        if (sample != null) {
            stmt.bindString(4, sample);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Translate readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+3. With offset 0 and the row (5, NULL,
        // 'a', NULL), the result has id 5, pid null, content 'a' and sample null.
        Translate entity = new Translate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sample
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Translate entity, int offset) {
        // Fills an existing entity in place, with the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSample(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Translate entity, long rowId) {
        // If an insert with a null id gets row id 12 from SQLite, the entity's id becomes 12, so a
        // later update or delete can find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Translate entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Translate entity) {
        // Unlike getKey, this does not check for a null entity, so callers must pass one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
