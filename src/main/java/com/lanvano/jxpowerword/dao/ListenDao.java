/*
 * Maps Listen entities to and from the SQLite table LISTEN through greenDAO's AbstractDao, keyed
 * by a Long id in _id. The bindValues overloads write id, pid, url and the options list by
 * parameter index 1 to 4. The readEntity overloads read the same fields from cursor columns offset
 * to offset + 3. The list of ListenSelected goes through Listen.ListConvert to and from TEXT.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LISTEN".
*/
public class ListenDao extends AbstractDao<Listen, Long> {

    public static final String TABLENAME = "LISTEN";

    /**
     * Properties of entity Listen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give each column's position in createTable and its cursor offset, and
         * one less than its bind index; Id is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Options = new Property(3, String.class, "options", false, "OPTIONS");
    }

    /**
     * The converter is used on every write of a non-null options list and every read of a non-NULL
     * OPTIONS column.
     */
    private final Listen.ListConvert optionsConverter = new Listen.ListConvert();

    public ListenDao(DaoConfig config) {
        super(config);
    }
    
    public ListenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so SQLite assigns a key whenever an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"LISTEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PID\" TEXT," + // 1: pid
                "\"URL\" TEXT," + // 2: url
                "\"OPTIONS\" TEXT);"); // 3: options
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LISTEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Listen entity) {
        // Clearing first keeps values from a previous use of this statement out of any parameter
        // that is skipped below, so null fields become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        List<ListenSelected> options = entity.getOptions();
        if (options != null) {
            // Only a non-null list reaches the converter; a null list leaves OPTIONS as NULL.
            stmt.bindString(4, optionsConverter.convertToDatabaseValue(options));
        }
    }

    /**
     * Keep in step with the DatabaseStatement overload, which binds the same four parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Listen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        List<ListenSelected> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(4, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Listen readEntity(Cursor cursor, int offset) {
        // With offset 1, id is read from column 1, pid from 2, url from 3 and options from 4; a
        // NULL OPTIONS column yields null without calling the converter.
        Listen entity = new Listen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // options
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Listen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOptions(cursor.isNull(offset + 3) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Listen entity, long rowId) {
        // Since _id is an INTEGER PRIMARY KEY, the insert's row id is the key and is written back
        // into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Listen entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Listen entity) {
        // Reads entity.getId() with no null check, unlike getKey, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
