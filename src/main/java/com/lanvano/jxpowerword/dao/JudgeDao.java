/*
 * Maps Judge entities to and from rows of the SQLite table JUDGE through greenDAO's AbstractDao,
 * keyed by a Long stored in _id. createTable and dropTable manage the schema. The bindValues
 * overloads copy entity fields into statement parameters for writes, and the readEntity overloads
 * rebuild entities from a cursor starting at a column offset. The options list passes through one
 * Option.ListConvert in both directions and is stored as TEXT.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.bean.dao.Option;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JUDGE".
*/
public class JudgeDao extends AbstractDao<Judge, Long> {

    public static final String TABLENAME = "JUDGE";

    /**
     * Properties of entity Judge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which must match the column's position in
         * createTable and its cursor offset in readEntity, and must be one less than its bind
         * index; Id links field id to column _id and is the only primary key here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Score = new Property(3, String.class, "score", false, "SCORE");
        public final static Property Options = new Property(4, String.class, "options", false, "OPTIONS");
    }

    /**
     * A single converter instance turns the options list into the TEXT held in OPTIONS on write
     * and parses it back on read.
     */
    private final Option.ListConvert optionsConverter = new Option.ListConvert();

    public JudgeDao(DaoConfig config) {
        super(config);
    }
    
    public JudgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "JUDGE" (...), so
        // running it against an existing schema is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JUDGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PID\" TEXT," + // 1: pid
                "\"CONTENT\" TEXT," + // 2: content
                "\"SCORE\" TEXT," + // 3: score
                "\"OPTIONS\" TEXT);"); // 4: options
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUDGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Judge entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's values into
        // parameters that are skipped below, which SQLite then treats as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the AUTOINCREMENT key on insert
        // and updateKeyAfterInsert copies it back.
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
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(4, score);
        }
 
        List<Option> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(5, optionsConverter.convertToDatabaseValue(options));
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the platform statement type,
     * so the two overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Judge entity) {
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
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(4, score);
        }
 
        List<Option> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(5, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Judge readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns from offset; with offset 2, pid comes from column 3 and
        // options from column 6, and a NULL options column gives null without calling the
        // converter.
        Judge entity = new Judge( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // score
            cursor.isNull(offset + 4) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 4)) // options
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Judge entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOptions(cursor.isNull(offset + 4) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Judge entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the key itself, so the entity
        // receives its new id here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Judge entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Judge entity) {
        // Unlike getKey, this dereferences entity directly and therefore needs a non-null
        // argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
