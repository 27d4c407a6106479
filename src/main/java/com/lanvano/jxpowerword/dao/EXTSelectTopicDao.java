/*
 * Maps EXTSelectTopic objects to rows of the EXTSELECT_TOPIC SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Properties, createTable, both bindValues overloads and both
 * readEntity methods rely on one fixed column order: id first, then nine TEXT columns. A column's
 * position is therefore its Property ordinal and its cursor offset from the row start, and that
 * position plus one is its bind index. Writes go from entity to bound statement, reads go from
 * cursor to a new or reused entity, and after an insert the new row id is written back into the
 * entity.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.EXTSelectTopic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXTSELECT_TOPIC".
*/
public class EXTSelectTopicDao extends AbstractDao<EXTSelectTopic, Long> {

    /**
     * The createTable and dropTable SQL repeat this name inside quotes, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "EXTSELECT_TOPIC";

    /**
     * Properties of entity EXTSelectTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is built from ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and in the read and
         * bind methods. Id is the only key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkCode = new Property(1, String.class, "workCode", false, "WORK_CODE");
        public final static Property NolCode = new Property(2, String.class, "nolCode", false, "NOL_CODE");
        public final static Property PnolCode = new Property(3, String.class, "pnolCode", false, "PNOL_CODE");
        /**
         * The score is held as a String and stored as TEXT, so ordering on this column is textual;
         * for example "10" sorts before "9".
         */
        public final static Property TopicScore = new Property(4, String.class, "topicScore", false, "TOPIC_SCORE");
        public final static Property SubTopicType = new Property(5, String.class, "subTopicType", false, "SUB_TOPIC_TYPE");
        public final static Property NolName = new Property(6, String.class, "nolName", false, "NOL_NAME");
        public final static Property SubTopic = new Property(7, String.class, "subTopic", false, "SUB_TOPIC");
        public final static Property TopicCode = new Property(8, String.class, "topicCode", false, "TOPIC_CODE");
        public final static Property Analysis = new Property(9, String.class, "analysis", false, "ANALYSIS");
    }


    public EXTSelectTopicDao(DaoConfig config) {
        super(config);
    }
    
    public EXTSelectTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS and does nothing
        // if the table is already there. With false, SQLite reports an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXTSELECT_TOPIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_CODE\" TEXT," + // 1: workCode
                "\"NOL_CODE\" TEXT," + // 2: nolCode
                "\"PNOL_CODE\" TEXT," + // 3: pnolCode
                "\"TOPIC_SCORE\" TEXT," + // 4: topicScore
                "\"SUB_TOPIC_TYPE\" TEXT," + // 5: subTopicType
                "\"NOL_NAME\" TEXT," + // 6: nolName
                "\"SUB_TOPIC\" TEXT," + // 7: subTopic
                "\"TOPIC_CODE\" TEXT," + // 8: topicCode
                "\"ANALYSIS\" TEXT);"); // 9: analysis
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "EXTSELECT_TOPIC"; false gives DROP
        // TABLE "EXTSELECT_TOPIC", which fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXTSELECT_TOPIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EXTSelectTopic entity) {
        // Clearing first means any parameter left unbound below is NULL, even if the statement
        // held values from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT key lets SQLite choose
        // the next id. An id that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workCode = entity.getWorkCode();
        // Bind indexes start at 1 and are one more than the Property ordinal: workCode has ordinal
        // 1 and goes to parameter 2. A null string is skipped and so stays NULL.
        if (workCode != null) {
            stmt.bindString(2, workCode);
        }
 
        String nolCode = entity.getNolCode();
        if (nolCode != null) {
            stmt.bindString(3, nolCode);
        }
 
        String pnolCode = entity.getPnolCode();
        if (pnolCode != null) {
            stmt.bindString(4, pnolCode);
        }
 
        String topicScore = entity.getTopicScore();
        if (topicScore != null) {
            stmt.bindString(5, topicScore);
        }
 
        String subTopicType = entity.getSubTopicType();
        if (subTopicType != null) {
            stmt.bindString(6, subTopicType);
        }
 
        String nolName = entity.getNolName();
        if (nolName != null) {
            stmt.bindString(7, nolName);
        }
 
        String subTopic = entity.getSubTopic();
        if (subTopic != null) {
            stmt.bindString(8, subTopic);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(9, topicCode);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(10, analysis);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EXTSelectTopic entity) {
        // This overload makes the same bindings as the DatabaseStatement one, but for a raw
        // Android statement. Both must bind the same fields at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workCode = entity.getWorkCode();
        if (workCode != null) {
            stmt.bindString(2, workCode);
        }
 
        String nolCode = entity.getNolCode();
        if (nolCode != null) {
            stmt.bindString(3, nolCode);
        }
 
        String pnolCode = entity.getPnolCode();
        if (pnolCode != null) {
            stmt.bindString(4, pnolCode);
        }
 
        String topicScore = entity.getTopicScore();
        if (topicScore != null) {
            stmt.bindString(5, topicScore);
        }
 
        String subTopicType = entity.getSubTopicType();
        if (subTopicType != null) {
            stmt.bindString(6, subTopicType);
        }
 
        String nolName = entity.getNolName();
        if (nolName != null) {
            stmt.bindString(7, nolName);
        }
 
        String subTopic = entity.getSubTopic();
        if (subTopic != null) {
            stmt.bindString(8, subTopic);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(9, topicCode);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(10, analysis);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is read at offset +
        // 0. A NULL _id comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EXTSelectTopic readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match both the EXTSelectTopic
        // constructor's parameters and the column order. The isNull checks keep a NULL column as
        // null instead of relying on what getLong or getString return for NULL.
        EXTSelectTopic entity = new EXTSelectTopic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nolCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pnolCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topicScore
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subTopicType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nolName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subTopic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topicCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // analysis
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EXTSelectTopic entity, int offset) {
        // Fills an existing object in place, field by field, using the same offsets as the
        // constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNolCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPnolCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopicScore(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubTopicType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNolName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubTopic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAnalysis(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EXTSelectTopic entity, long rowId) {
        // rowId is the id SQLite gave the new row, and because _id is an INTEGER PRIMARY KEY it is
        // that row's key. Example: inserting with a null id when the highest id used so far is 7
        // gives rowId 8, which is stored in the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EXTSelectTopic entity) {
        // A null entity gives a null key here. hasKey, by contrast, calls getId directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EXTSelectTopic entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing entities to be updated and refreshed in place through the
        // reusing readEntity.
        return true;
    }
    
}
