/*
 * Maps EXOptions objects to rows of the EXOPTIONS table and back. Properties fixes each field's
 * position, and that position is also the column order in createTable, the bind index minus one in
 * bindValues, and the cursor offset step in readEntity. The two bindValues overloads write an
 * entity into the two statement types. The readEntity overloads either build a new entity from a
 * cursor row or refill an existing one. After an insert, updateKeyAfterInsert stores the new row
 * id in the entity, which getKey and hasKey then report.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.EXOptions;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXOPTIONS".
*/
public class EXOptionsDao extends AbstractDao<EXOptions, Long> {

    public static final String TABLENAME = "EXOPTIONS";

    /**
     * Properties of entity EXOptions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal argument must match the column's place in createTable and readEntity. Only
         * Id is marked as the primary key, and it is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Workcode = new Property(1, String.class, "workcode", false, "WORKCODE");
        public final static Property TopicCode = new Property(2, String.class, "topicCode", false, "TOPIC_CODE");
        public final static Property PnolCode = new Property(3, String.class, "pnolCode", false, "PNOL_CODE");
        public final static Property SelectKey = new Property(4, String.class, "selectKey", false, "SELECT_KEY");
        public final static Property SelectVal = new Property(5, String.class, "selectVal", false, "SELECT_VAL");
        public final static Property IsAnswer = new Property(6, boolean.class, "isAnswer", false, "IS_ANSWER");
    }


    public EXOptionsDao(DaoConfig config) {
        super(config);
    }
    
    public EXOptionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "EXOPTIONS", so
        // an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXOPTIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORKCODE\" TEXT," + // 1: workcode
                "\"TOPIC_CODE\" TEXT," + // 2: topicCode
                "\"PNOL_CODE\" TEXT," + // 3: pnolCode
                "\"SELECT_KEY\" TEXT," + // 4: selectKey
                "\"SELECT_VAL\" TEXT," + // 5: selectVal
                "\"IS_ANSWER\" INTEGER NOT NULL );"); // 6: isAnswer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXOPTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EXOptions entity) {
        // Old bindings are cleared first, so a field skipped below for being null is bound as SQL
        // NULL rather than keeping an earlier value.
        stmt.clearBindings();
 
        // A null id stays unbound, so the AUTOINCREMENT column assigns a new key on insert. For
        // example, an entity with id null, workcode "W1" and topicCode null binds only index 2, to
        // "W1", among the first three positions.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workcode = entity.getWorkcode();
        if (workcode != null) {
            stmt.bindString(2, workcode);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(3, topicCode);
        }
 
        String pnolCode = entity.getPnolCode();
        if (pnolCode != null) {
            stmt.bindString(4, pnolCode);
        }
 
        String selectKey = entity.getSelectKey();
        if (selectKey != null) {
            stmt.bindString(5, selectKey);
        }
 
        String selectVal = entity.getSelectVal();
        if (selectVal != null) {
            stmt.bindString(6, selectVal);
        }
        // The boolean is always bound, as 1 or 0, because the column is INTEGER NOT NULL.
        stmt.bindLong(7, entity.getIsAnswer() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EXOptions entity) {
        // This overload makes the same bindings for the platform SQLiteStatement type. A column
        // change must be made in both overloads so they write identical rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workcode = entity.getWorkcode();
        if (workcode != null) {
            stmt.bindString(2, workcode);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(3, topicCode);
        }
 
        String pnolCode = entity.getPnolCode();
        if (pnolCode != null) {
            stmt.bindString(4, pnolCode);
        }
 
        String selectKey = entity.getSelectKey();
        if (selectKey != null) {
            stmt.bindString(5, selectKey);
        }
 
        String selectVal = entity.getSelectVal();
        if (selectVal != null) {
            stmt.bindString(6, selectVal);
        }
        stmt.bindLong(7, entity.getIsAnswer() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The isNull test returns
        // null for a NULL id, where getLong alone would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EXOptions readEntity(Cursor cursor, int offset) {
        // IS_ANSWER is read as a short, and any nonzero value, such as the stored 1, becomes true.
        EXOptions entity = new EXOptions( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topicCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pnolCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selectKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selectVal
            cursor.getShort(offset + 6) != 0 // isAnswer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EXOptions entity, int offset) {
        // This refills an existing object using the same column offsets as the constructor form
        // above, so the two must list columns in the same order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPnolCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelectKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelectVal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsAnswer(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EXOptions entity, long rowId) {
        // rowId is the id SQLite assigned to the new row. Writing it back lets hasKey return true
        // and lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EXOptions entity) {
        // A null entity gives a null key here, whereas hasKey dereferences its argument and needs
        // it to be non-null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EXOptions entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the library that EXOptions objects may be changed in place, such as
        // when an id is written back after insert.
        return true;
    }
    
}
