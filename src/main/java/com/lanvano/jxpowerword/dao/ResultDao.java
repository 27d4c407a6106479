/*
 * Stores Result entities in the nine-column SQLite table RESULT through greenDAO's AbstractDao,
 * keyed by a Long _id. Eight nullable text columns hold the entity's fields. The answer map is
 * flattened into ANSWER_MAP as one string by answerMapConverter and parsed back on read.
 * bindValues writes in column order, but the constructor used by readEntity takes its arguments in
 * a different order, so each argument picks its own cursor offset. updateKeyAfterInsert copies the
 * SQLite-assigned id back onto the entity after an insert.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.Result;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RESULT".
*/
public class ResultDao extends AbstractDao<Result, Long> {

    /**
     * Repeated as literal text in createTable and dropTable, so a rename has to change all three
     * places.
     */
    public static final String TABLENAME = "RESULT";

    /**
     * Properties of entity Result.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals run 0 to 8 in column order. Bind indexes are the ordinal plus one, and cursor
         * offsets are offset plus the ordinal, so AnswerMap binds at 9 and reads at offset + 8.
         */
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
        public final static Property TopicCode = new Property(3, String.class, "topicCode", false, "TOPIC_CODE");
        public final static Property NolCode = new Property(4, String.class, "nolCode", false, "NOL_CODE");
        public final static Property TopicType = new Property(5, String.class, "topicType", false, "TOPIC_TYPE");
        public final static Property ExercisesCode = new Property(6, String.class, "exercisesCode", false, "EXERCISES_CODE");
        public final static Property TopicId = new Property(7, String.class, "topicId", false, "TOPIC_ID");
        /**
         * Declared as String, its stored form; the entity holds a Map of String to String.
         */
        public final static Property AnswerMap = new Property(8, String.class, "answerMap", false, "ANSWER_MAP");
    }

    /**
     * Used by both bindValues overloads and both readEntity methods, and only for non-null values.
     */
    private final Result.AnswerOptionsConvert answerMapConverter = new Result.AnswerOptionsConvert();

    public ResultDao(DaoConfig config) {
        super(config);
    }
    
    public ResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Changing this column order would shift every bind index, cursor offset and Properties
        // ordinal in the class.
        db.execSQL("CREATE TABLE " + constraint + "\"RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"ANSWER\" TEXT," + // 2: answer
                "\"TOPIC_CODE\" TEXT," + // 3: topicCode
                "\"NOL_CODE\" TEXT," + // 4: nolCode
                "\"TOPIC_TYPE\" TEXT," + // 5: topicType
                "\"EXERCISES_CODE\" TEXT," + // 6: exercisesCode
                "\"TOPIC_ID\" TEXT," + // 7: topicId
                "\"ANSWER_MAP\" TEXT);"); // 8: answerMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Result entity) {
        // Null fields are not bound, so clearing first turns them into NULL instead of leaving
        // values bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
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
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(6, topicType);
        }
 
        String exercisesCode = entity.getExercisesCode();
        if (exercisesCode != null) {
            stmt.bindString(7, exercisesCode);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(8, topicId);
        }
 
        Map<String, String> answerMap = entity.getAnswerMap();
        if (answerMap != null) {
            // An empty map still goes through the converter. Only a null map is stored as NULL.
            stmt.bindString(9, answerMapConverter.convertToDatabaseValue(answerMap));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Result entity) {
        // Mirror of the overload above for Android's statement class. The two must match exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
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
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(6, topicType);
        }
 
        String exercisesCode = entity.getExercisesCode();
        if (exercisesCode != null) {
            stmt.bindString(7, exercisesCode);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(8, topicId);
        }
 
        Map<String, String> answerMap = entity.getAnswerMap();
        if (answerMap != null) {
            stmt.bindString(9, answerMapConverter.convertToDatabaseValue(answerMap));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity. It is 0 for a plain query and higher
        // in joins.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Result readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, not the column order. After id,
        // userID and answer come answerMap from offset + 8, exercisesCode from offset + 6,
        // topicCode from + 3, nolCode from + 4, topicId from + 7 and topicType from + 5.
        // Reordering either the constructor or the columns means updating these offsets.
        Result entity = new Result( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer
            cursor.isNull(offset + 8) ? null : answerMapConverter.convertToEntityProperty(cursor.getString(offset + 8)), // answerMap
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exercisesCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nolCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topicId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // topicType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Result entity, int offset) {
        // The setter version reads columns in plain order 0 to 8, so it and the constructor
        // version must be kept consistent by hand.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopicCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNolCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopicType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExercisesCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopicId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL ANSWER_MAP yields a null map without calling the converter.
        entity.setAnswerMap(cursor.isNull(offset + 8) ? null : answerMapConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Result entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so the row id SQLite returns is the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Result entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Result entity) {
        // Unlike getKey, this needs a non-null entity. False means no id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
