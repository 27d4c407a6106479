/*
 * Stores and loads EXTopicOptions objects in the EXTOPIC_OPTIONS SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Properties, createTable, the two bindValues overloads and the
 * two readEntity methods share one column order: _id followed by eight TEXT columns. An insert
 * binds entity fields to statement parameters and then copies the new row id back into the entity.
 * Loading reads columns from a cursor, starting at a given offset, into a fresh or existing
 * object.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.EXTopicOptions;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXTOPIC_OPTIONS".
*/
public class EXTopicOptionsDao extends AbstractDao<EXTopicOptions, Long> {

    /**
     * The quoted table name in createTable and dropTable must stay equal to this constant.
     */
    public static final String TABLENAME = "EXTOPIC_OPTIONS";

    /**
     * Properties of entity EXTopicOptions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, key flag and column name. Ordinal
         * n is read at cursor offset + n and bound at parameter n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This column is WORKCODE, without the underscore that EXTSELECT_TOPIC uses. Query code
         * shared between the two tables must take the column from each DAO's own Properties.
         */
        public final static Property Workcode = new Property(1, String.class, "workcode", false, "WORKCODE");
        public final static Property NolCode = new Property(2, String.class, "nolCode", false, "NOL_CODE");
        public final static Property PnolCode = new Property(3, String.class, "pnolCode", false, "PNOL_CODE");
        public final static Property NolName = new Property(4, String.class, "nolName", false, "NOL_NAME");
        public final static Property SubToic = new Property(5, String.class, "subToic", false, "SUB_TOIC");
        public final static Property Analysis = new Property(6, String.class, "analysis", false, "ANALYSIS");
        /**
         * The order differs from EXTSELECT_TOPIC: here topicScore is ordinal 7 and topicCode is 8.
         * Offsets and bind indexes for the same field cannot be carried over between the two DAOs.
         */
        public final static Property TopicScore = new Property(7, String.class, "topicScore", false, "TOPIC_SCORE");
        public final static Property TopicCode = new Property(8, String.class, "topicCode", false, "TOPIC_CODE");
    }


    public EXTopicOptionsDao(DaoConfig config) {
        super(config);
    }
    
    public EXTopicOptionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeated call do nothing. With false, the call fails if
        // EXTOPIC_OPTIONS already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXTOPIC_OPTIONS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORKCODE\" TEXT," + // 1: workcode
                "\"NOL_CODE\" TEXT," + // 2: nolCode
                "\"PNOL_CODE\" TEXT," + // 3: pnolCode
                "\"NOL_NAME\" TEXT," + // 4: nolName
                "\"SUB_TOIC\" TEXT," + // 5: subToic
                "\"ANALYSIS\" TEXT," + // 6: analysis
                "\"TOPIC_SCORE\" TEXT," + // 7: topicScore
                "\"TOPIC_CODE\" TEXT);"); // 8: topicCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is missing; with true, a missing
        // table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXTOPIC_OPTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EXTopicOptions entity) {
        // After clearing, every parameter that is not bound below holds NULL, so null fields are
        // stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound passes NULL to the AUTOINCREMENT key, and SQLite then assigns the
        // next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workcode = entity.getWorkcode();
        if (workcode != null) {
            stmt.bindString(2, workcode);
        }
 
        String nolCode = entity.getNolCode();
        if (nolCode != null) {
            stmt.bindString(3, nolCode);
        }
 
        String pnolCode = entity.getPnolCode();
        if (pnolCode != null) {
            stmt.bindString(4, pnolCode);
        }
 
        String nolName = entity.getNolName();
        if (nolName != null) {
            stmt.bindString(5, nolName);
        }
 
        String subToic = entity.getSubToic();
        if (subToic != null) {
            stmt.bindString(6, subToic);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(7, analysis);
        }
 
        String topicScore = entity.getTopicScore();
        if (topicScore != null) {
            stmt.bindString(8, topicScore);
        }
 
        // The last column, ordinal 8, goes to parameter 9, so this statement binds nine parameters
        // in all.
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(9, topicCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EXTopicOptions entity) {
        // This overload mirrors the DatabaseStatement version for an Android SQLiteStatement. Both
        // must bind the same fields at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workcode = entity.getWorkcode();
        if (workcode != null) {
            stmt.bindString(2, workcode);
        }
 
        String nolCode = entity.getNolCode();
        if (nolCode != null) {
            stmt.bindString(3, nolCode);
        }
 
        String pnolCode = entity.getPnolCode();
        if (pnolCode != null) {
            stmt.bindString(4, pnolCode);
        }
 
        String nolName = entity.getNolName();
        if (nolName != null) {
            stmt.bindString(5, nolName);
        }
 
        String subToic = entity.getSubToic();
        if (subToic != null) {
            stmt.bindString(6, subToic);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(7, analysis);
        }
 
        String topicScore = entity.getTopicScore();
        if (topicScore != null) {
            stmt.bindString(8, topicScore);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(9, topicCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EXTopicOptions readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position and must follow the EXTopicOptions constructor's
        // parameter order. Each isNull check turns a NULL column into null instead of relying on
        // what getLong or getString return for NULL.
        EXTopicOptions entity = new EXTopicOptions(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nolCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pnolCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nolName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subToic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // analysis
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topicScore
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // topicCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EXTopicOptions entity, int offset) {
        // Overwrites every field of the given object, including the id, with the row's values. A
        // NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNolCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPnolCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNolName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubToic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnalysis(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopicScore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EXTopicOptions entity, long rowId) {
        // The returned rowId is the new row's _id because the key is an INTEGER PRIMARY KEY.
        // Example: if the highest id used so far is 3, inserting with a null id gives rowId 4,
        // which is set on the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EXTopicOptions entity) {
        // Accepts a null entity and returns null. hasKey below does not accept null, since it
        // calls getId without a check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EXTopicOptions entity) {
        // False only while the id is null, that is, before the entity has been inserted or given
        // an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows updates to rows already stored and in-place refreshes through the readEntity
        // that fills an existing object.
        return true;
    }
    
}
