/*
 * Maps EXTopic objects to EXTOPIC rows with fourteen columns: an _id key and thirteen text fields.
 * These cover the work and nol codes and name, topic type and subtype, topic text and code, voice
 * and its text, sample, the isHasTopic flag, analysis and score. Saving binds parameters 1 to 14
 * from the getters in column order, skipping nulls after a clear so they land as NULL. Loading
 * reads offset to offset + 13 back through the constructor or the setters. Ordinals, the SQL
 * column list, bind indexes and cursor offsets all follow one order, so a column change must be
 * made in every one of them.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.EXTopic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXTOPIC".
*/
public class EXTopicDao extends AbstractDao<EXTopic, Long> {

    /**
     * Serves only as a named constant; createTable and dropTable spell the table name out
     * themselves.
     */
    public static final String TABLENAME = "EXTOPIC";

    /**
     * Properties of entity EXTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 key sits on column _id, so a QueryBuilder condition on Properties.Id
         * compares against that column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * workcode is spelled with a lower-case c, unlike nolCode and topicCode. Queries must use
         * Properties.Workcode and the column WORKCODE.
         */
        public final static Property Workcode = new Property(1, String.class, "workcode", false, "WORKCODE");
        public final static Property NolCode = new Property(2, String.class, "nolCode", false, "NOL_CODE");
        public final static Property NolName = new Property(3, String.class, "nolName", false, "NOL_NAME");
        public final static Property TopicType = new Property(4, String.class, "topicType", false, "TOPIC_TYPE");
        public final static Property SubTopicType = new Property(5, String.class, "subTopicType", false, "SUB_TOPIC_TYPE");
        public final static Property TopicText = new Property(6, String.class, "topicText", false, "TOPIC_TEXT");
        public final static Property TopicCode = new Property(7, String.class, "topicCode", false, "TOPIC_CODE");
        public final static Property Voice = new Property(8, String.class, "voice", false, "VOICE");
        public final static Property VoiceText = new Property(9, String.class, "voiceText", false, "VOICE_TEXT");
        public final static Property Sample = new Property(10, String.class, "sample", false, "SAMPLE");
        /**
         * isHasTopic is a String, not a boolean, so the flag is kept exactly as the text it was
         * given, with no conversion on read or write.
         */
        public final static Property IsHasTopic = new Property(11, String.class, "isHasTopic", false, "IS_HAS_TOPIC");
        public final static Property Analysis = new Property(12, String.class, "analysis", false, "ANALYSIS");
        /**
         * topicScore is TEXT too, so ordering by TOPIC_SCORE in SQL compares characters: "100"
         * comes before "95", and arithmetic needs the value parsed first.
         */
        public final static Property TopicScore = new Property(13, String.class, "topicScore", false, "TOPIC_SCORE");
    }

    public EXTopicDao(DaoConfig config) {
        super(config);
    }
    
    public EXTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing EXTOPIC is kept as is even if it lacks a column
        // listed below. Statements that name that column then fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the only column that is not TEXT. INTEGER PRIMARY KEY makes it the SQLite rowid,
        // and AUTOINCREMENT stops the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"EXTOPIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"WORKCODE\" TEXT," + // 1: workcode
                "\"NOL_CODE\" TEXT," + // 2: nolCode
                "\"NOL_NAME\" TEXT," + // 3: nolName
                "\"TOPIC_TYPE\" TEXT," + // 4: topicType
                "\"SUB_TOPIC_TYPE\" TEXT," + // 5: subTopicType
                "\"TOPIC_TEXT\" TEXT," + // 6: topicText
                "\"TOPIC_CODE\" TEXT," + // 7: topicCode
                "\"VOICE\" TEXT," + // 8: voice
                "\"VOICE_TEXT\" TEXT," + // 9: voiceText
                "\"SAMPLE\" TEXT," + // 10: sample
                "\"IS_HAS_TOPIC\" TEXT," + // 11: isHasTopic
                "\"ANALYSIS\" TEXT," + // 12: analysis
                "\"TOPIC_SCORE\" TEXT);"); // 13: topicScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXTOPIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EXTopic entity) {
        // Needed because each null field below is simply skipped. Without the clear, a reused
        // statement would keep the previous topic's value, for example writing an old voice value
        // for a topic whose voice is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL so SQLite picks a new one; a non-null id is stored as given.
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
 
        String nolName = entity.getNolName();
        if (nolName != null) {
            stmt.bindString(4, nolName);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(5, topicType);
        }
 
        String subTopicType = entity.getSubTopicType();
        if (subTopicType != null) {
            stmt.bindString(6, subTopicType);
        }
 
        String topicText = entity.getTopicText();
        if (topicText != null) {
            stmt.bindString(7, topicText);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(8, topicCode);
        }
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(9, voice);
        }
 
        String voiceText = entity.getVoiceText();
        if (voiceText != null) {
            stmt.bindString(10, voiceText);
        }
 
        String sample = entity.getSample();
        if (sample != null) {
            stmt.bindString(11, sample);
        }
 
        String isHasTopic = entity.getIsHasTopic();
        if (isHasTopic != null) {
            stmt.bindString(12, isHasTopic);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(13, analysis);
        }
 
        String topicScore = entity.getTopicScore();
        if (topicScore != null) {
            // Index 14 is the last parameter, matching the fourteen columns. Binding an index
            // beyond that count throws.
            stmt.bindString(14, topicScore);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EXTopic entity) {
        // Applies the same fourteen bindings for Android's SQLiteStatement. Keep both overloads in
        // step so either write path stores the same row.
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
 
        String nolName = entity.getNolName();
        if (nolName != null) {
            stmt.bindString(4, nolName);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(5, topicType);
        }
 
        String subTopicType = entity.getSubTopicType();
        if (subTopicType != null) {
            stmt.bindString(6, subTopicType);
        }
 
        String topicText = entity.getTopicText();
        if (topicText != null) {
            stmt.bindString(7, topicText);
        }
 
        String topicCode = entity.getTopicCode();
        if (topicCode != null) {
            stmt.bindString(8, topicCode);
        }
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(9, voice);
        }
 
        String voiceText = entity.getVoiceText();
        if (voiceText != null) {
            stmt.bindString(10, voiceText);
        }
 
        String sample = entity.getSample();
        if (sample != null) {
            stmt.bindString(11, sample);
        }
 
        String isHasTopic = entity.getIsHasTopic();
        if (isHasTopic != null) {
            stmt.bindString(12, isHasTopic);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(13, analysis);
        }
 
        String topicScore = entity.getTopicScore();
        if (topicScore != null) {
            stmt.bindString(14, topicScore);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL there gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EXTopic readEntity(Cursor cursor, int offset) {
        // Arguments run in column order, offset + 0 to offset + 13. For example, when EXTOPIC's
        // columns start at 5 in a joined row, topicCode is read from column 12.
        EXTopic entity = new EXTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nolCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nolName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topicType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subTopicType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // topicText
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topicCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // voice
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // voiceText
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sample
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isHasTopic
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // analysis
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // topicScore
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EXTopic entity, int offset) {
        // Refills the given instance from the same fourteen columns, overwriting every field, so
        // values cleared in the database become null here too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNolCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNolName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopicType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubTopicType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTopicText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopicCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVoice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVoiceText(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSample(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsHasTopic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnalysis(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTopicScore(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EXTopic entity, long rowId) {
        // Stores SQLite's new row id in id and returns it as the key. If SQLite assigns 42, getKey
        // then returns 42 and hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EXTopic entity) {
        // Null-safe: a null entity returns a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EXTopic entity) {
        // Needs a non-null entity. Returns true once id is set, whether it came from an insert or
        // from the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because EXTopic exposes setters, which updateKeyAfterInsert and the
        // in-place readEntity call.
        return true;
    }
    
}
