/*
 * Maps Lyric entities to and from the SQLite table LYRIC through greenDAO's AbstractDao, keyed by
 * a Long id in _id. Alongside the id, pid, content and a NOT NULL integer count, three Map<String,
 * String> fields are each stored as TEXT through their own Lyric.MapConvert instance. The
 * bindValues overloads write parameters 1 to 7 in column order, and the readEntity overloads read
 * columns offset to offset + 6.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.Lyric;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LYRIC".
*/
public class LyricDao extends AbstractDao<Lyric, Long> {

    public static final String TABLENAME = "LYRIC";

    /**
     * Properties of entity Lyric.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * count is a primitive int, so it has no null case and maps to a NOT NULL column.
         */
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property Standard = new Property(4, String.class, "standard", false, "STANDARD");
        public final static Property Answers = new Property(5, String.class, "answers", false, "ANSWERS");
        public final static Property NolCodemMap = new Property(6, String.class, "nolCodemMap", false, "NOL_CODEM_MAP");
    }

    /**
     * Three instances of the same converter class, one per map column; each turns a Map<String,
     * String> into the TEXT stored in its column and rebuilds the map on read.
     */
    private final Lyric.MapConvert standardConverter = new Lyric.MapConvert();
    private final Lyric.MapConvert answersConverter = new Lyric.MapConvert();
    private final Lyric.MapConvert nolCodemMapConverter = new Lyric.MapConvert();

    public LyricDao(DaoConfig config) {
        super(config);
    }
    
    public LyricDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COUNT is INTEGER NOT NULL, while the three map columns accept NULL for absent maps.
        db.execSQL("CREATE TABLE " + constraint + "\"LYRIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PID\" TEXT," + // 1: pid
                "\"CONTENT\" TEXT," + // 2: content
                "\"COUNT\" INTEGER NOT NULL," + // 3: count
                "\"STANDARD\" TEXT," + // 4: standard
                "\"ANSWERS\" TEXT," + // 5: answers
                "\"NOL_CODEM_MAP\" TEXT);"); // 6: nolCodemMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LYRIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Lyric entity) {
        // Clearing first keeps a reused statement's old values out of skipped parameters, so each
        // null field below is written as NULL.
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
        // count is bound on every call with no null branch, since a primitive always has a value,
        // which keeps COUNT non-null.
        stmt.bindLong(4, entity.getCount());
 
        Map<String, String> standard = entity.getStandard();
        if (standard != null) {
            // A null map leaves parameter 5 unbound, so STANDARD is stored as NULL and the
            // converter never sees null.
            stmt.bindString(5, standardConverter.convertToDatabaseValue(standard));
        }
 
        Map<String, String> answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(6, answersConverter.convertToDatabaseValue(answers));
        }
 
        Map<String, String> nolCodemMap = entity.getNolCodemMap();
        if (nolCodemMap != null) {
            stmt.bindString(7, nolCodemMapConverter.convertToDatabaseValue(nolCodemMap));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; the seven bind
     * indices must match in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Lyric entity) {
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
        stmt.bindLong(4, entity.getCount());
 
        Map<String, String> standard = entity.getStandard();
        if (standard != null) {
            stmt.bindString(5, standardConverter.convertToDatabaseValue(standard));
        }
 
        Map<String, String> answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(6, answersConverter.convertToDatabaseValue(answers));
        }
 
        Map<String, String> nolCodemMap = entity.getNolCodemMap();
        if (nolCodemMap != null) {
            stmt.bindString(7, nolCodemMapConverter.convertToDatabaseValue(nolCodemMap));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Lyric readEntity(Cursor cursor, int offset) {
        // With offset 0, count comes from column 3 via getInt with no null check, and the maps
        // from columns 4 to 6; any NULL map column becomes null without calling its converter.
        Lyric entity = new Lyric( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : standardConverter.convertToEntityProperty(cursor.getString(offset + 4)), // standard
            cursor.isNull(offset + 5) ? null : answersConverter.convertToEntityProperty(cursor.getString(offset + 5)), // answers
            cursor.isNull(offset + 6) ? null : nolCodemMapConverter.convertToEntityProperty(cursor.getString(offset + 6)) // nolCodemMap
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Lyric entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The NOT NULL column allows getInt to be used without an isNull check.
        entity.setCount(cursor.getInt(offset + 3));
        entity.setStandard(cursor.isNull(offset + 4) ? null : standardConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setAnswers(cursor.isNull(offset + 5) ? null : answersConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setNolCodemMap(cursor.isNull(offset + 6) ? null : nolCodemMapConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Lyric entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the insert's row id is the key, and it is stored
        // into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Lyric entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Lyric entity) {
        // Unlike getKey, this needs a non-null entity, because it calls getId() directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that entities can be changed in place, which the setter calls in
        // updateKeyAfterInsert and the three-argument readEntity depend on.
        return true;
    }
    
}
