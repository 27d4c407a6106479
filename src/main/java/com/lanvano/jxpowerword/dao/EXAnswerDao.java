/*
 * Maps EXAnswer objects to rows of EXANSWER, one answer per row, with eight columns. The answerId
 * key comes first, then seven text fields for user, answer text, and the topic, nol, work and type
 * codes. Writes go through bindValues, which fills statement parameters 1 to 8 in column order.
 * Reads go through readEntity, which takes cursor columns offset to offset + 7 in the same order,
 * and updateKeyAfterInsert then copies SQLite's new row id into answerId. Unlike DOWM_FILE_TABLE
 * and EXTOPIC, the key column is ANSWER_ID rather than _id.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.EXAnswer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXANSWER".
*/
public class EXAnswerDao extends AbstractDao<EXAnswer, Long> {

    /**
     * createTable and dropTable spell the name out as literals rather than using this constant, so
     * renaming the table means changing those literals as well.
     */
    public static final String TABLENAME = "EXANSWER";

    /**
     * Properties of entity EXAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the key property: ordinal 0, primary-key flag true, column ANSWER_ID. Queries by
         * key go through this column.
         */
        public final static Property AnswerId = new Property(0, Long.class, "answerId", true, "ANSWER_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
        /**
         * Every non-key property is a String, so codes are stored as TEXT and compared as text in
         * queries; for example, "10" sorts before "9".
         */
        public final static Property TopicCode = new Property(3, String.class, "topicCode", false, "TOPIC_CODE");
        public final static Property NolCode = new Property(4, String.class, "nolCode", false, "NOL_CODE");
        public final static Property WorkCode = new Property(5, String.class, "workCode", false, "WORK_CODE");
        public final static Property TopicType = new Property(6, String.class, "topicType", false, "TOPIC_TYPE");
        /**
         * The highest ordinal, 7, must equal the last cursor offset and the last bind index (8)
         * minus one.
         */
        public final static Property SubTopicType = new Property(7, String.class, "subTopicType", false, "SUB_TOPIC_TYPE");
    }

    public EXAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public EXAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of this column list is the contract shared with Properties, bindValues and
        // readEntity. A column added at the end needs a matching ordinal 8, bind index 9 and
        // offset + 8.
        db.execSQL("CREATE TABLE " + constraint + "\"EXANSWER\" (" + //
                "\"ANSWER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: answerId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ANSWER\" TEXT," + // 2: answer
                "\"TOPIC_CODE\" TEXT," + // 3: topicCode
                "\"NOL_CODE\" TEXT," + // 4: nolCode
                "\"WORK_CODE\" TEXT," + // 5: workCode
                "\"TOPIC_TYPE\" TEXT," + // 6: topicType
                "\"SUB_TOPIC_TYPE\" TEXT);"); // 7: subTopicType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXANSWER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EXAnswer entity) {
        // Clears all eight parameters, so fields skipped as null below are stored as NULL rather
        // than as values left over from the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long answerId = entity.getAnswerId();
        // With answerId null, ANSWER_ID is left NULL and SQLite assigns a new key, which
        // updateKeyAfterInsert later copies back. A set answerId is written as given, so a
        // duplicate key makes a plain insert fail on the primary-key constraint.
        if (answerId != null) {
            stmt.bindLong(1, answerId);
        }
 
        // Bind indexes are the property ordinal plus one because SQLite parameters start at 1;
        // userId has ordinal 1 and index 2.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(4, topicCode);
        }
 
        String nolCode = entity.getNolCode();
        if (nolCode != null) {
            stmt.bindString(5, nolCode);
        }
 
        String workCode = entity.getWorkCode();
        if (workCode != null) {
            stmt.bindString(6, workCode);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(7, topicType);
        }
 
        String subTopicType = entity.getSubTopicType();
        if (subTopicType != null) {
            stmt.bindString(8, subTopicType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EXAnswer entity) {
        // Mirrors the DatabaseStatement overload for Android's own SQLiteStatement. The bind
        // indexes must match it one for one.
        stmt.clearBindings();
 
        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(1, answerId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(4, topicCode);
        }
 
        String nolCode = entity.getNolCode();
        if (nolCode != null) {
            stmt.bindString(5, nolCode);
        }
 
        String workCode = entity.getWorkCode();
        if (workCode != null) {
            stmt.bindString(6, workCode);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(7, topicType);
        }
 
        String subTopicType = entity.getSubTopicType();
        if (subTopicType != null) {
            stmt.bindString(8, subTopicType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL key yields null rather than the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EXAnswer readEntity(Cursor cursor, int offset) {
        // Builds a new EXAnswer from eight consecutive columns. With offset 0 on a plain select,
        // subTopicType comes from column 7.
        EXAnswer entity = new EXAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // answerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nolCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // workCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // topicType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // subTopicType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EXAnswer entity, int offset) {
        // Overwrites every field of the given instance, including the key, so a stale object
        // matches the row after the call.
        entity.setAnswerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopicCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNolCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTopicType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubTopicType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EXAnswer entity, long rowId) {
        // Called after an insert with SQLite's row id. For example, the first insert into an empty
        // table gets rowId 1, which is stored as answerId 1 and returned as the key.
        entity.setAnswerId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EXAnswer entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getAnswerId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EXAnswer entity) {
        // Needs a non-null entity. It reports a key as soon as answerId is set, whether or not a
        // row with that id exists.
        return entity.getAnswerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because EXAnswer has setters, which updateKeyAfterInsert and the in-place
        // readEntity need.
        return true;
    }
    
}
