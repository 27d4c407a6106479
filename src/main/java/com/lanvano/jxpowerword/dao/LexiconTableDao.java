/*
 * Maps LexiconTable entities to and from the SQLite table LEXICON_TABLE through greenDAO's
 * AbstractDao, keyed by wordId in column _id. There are fifteen columns: a key, a NOT NULL integer
 * chapterId, eleven text fields and two option lists. ZHSelect and CHSelect are kept as TEXT
 * through separate converter classes. The bindValues overloads write fields by 1-based parameter
 * index, and the readEntity overloads read them back by column offset. That index, the offset, the
 * Property ordinal and the column order in createTable must all stay aligned.
 */
package com.lanvano.jxpowerword.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvano.jxpowerword.bean.dao.LexiconCHOptionsTable;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.LexiconZHOptionsTable;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LEXICON_TABLE".
*/
public class LexiconTableDao extends AbstractDao<LexiconTable, Long> {

    public static final String TABLENAME = "LEXICON_TABLE";

    /**
     * Properties of entity LexiconTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * WordId is the only primary key and maps field wordId to column _id, so readKey, getKey
         * and updateKeyAfterInsert all work through wordId.
         */
        public final static Property WordId = new Property(0, Long.class, "wordId", true, "_id");
        /**
         * chapterId is a primitive int, so the entity can never hold null for it, which matches
         * the NOT NULL column.
         */
        public final static Property ChapterId = new Property(1, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property SubjectName = new Property(2, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property Symbol = new Property(3, String.class, "symbol", false, "SYMBOL");
        public final static Property Audio = new Property(4, String.class, "audio", false, "AUDIO");
        public final static Property SubjectTypeName = new Property(5, String.class, "subjectTypeName", false, "SUBJECT_TYPE_NAME");
        public final static Property ChapterName = new Property(6, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Word = new Property(7, String.class, "word", false, "WORD");
        public final static Property SubjectCode = new Property(8, String.class, "subjectCode", false, "SUBJECT_CODE");
        public final static Property Paraphrase = new Property(9, String.class, "paraphrase", false, "PARAPHRASE");
        public final static Property CourseCode = new Property(10, String.class, "courseCode", false, "COURSE_CODE");
        public final static Property SubjectTypeCode = new Property(11, String.class, "subjectTypeCode", false, "SUBJECT_TYPE_CODE");
        public final static Property CourseName = new Property(12, String.class, "courseName", false, "COURSE_NAME");
        /**
         * ZHSelect and CHSelect are list fields on the entity, but their Property type is String
         * because each is stored as converted TEXT.
         */
        public final static Property ZHSelect = new Property(13, String.class, "ZHSelect", false, "ZHSELECT");
        public final static Property CHSelect = new Property(14, String.class, "CHSelect", false, "CHSELECT");
    }

    /**
     * Each option list has its own converter class, matching its element type:
     * LexiconZHOptionsTable for ZHSelect and LexiconCHOptionsTable for CHSelect.
     */
    private final LexiconTable.OptionsConvert1 ZHSelectConverter = new LexiconTable.OptionsConvert1();
    private final LexiconTable.OptionsConvert2 CHSelectConverter = new LexiconTable.OptionsConvert2();

    public LexiconTableDao(DaoConfig config) {
        super(config);
    }
    
    public LexiconTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a supplied wordId is stored as
        // given, while a null one lets SQLite choose the row id, and that choice can reuse the id
        // of a deleted highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"LEXICON_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: wordId
                "\"CHAPTER_ID\" INTEGER NOT NULL," + // 1: chapterId
                "\"SUBJECT_NAME\" TEXT," + // 2: subjectName
                "\"SYMBOL\" TEXT," + // 3: symbol
                "\"AUDIO\" TEXT," + // 4: audio
                "\"SUBJECT_TYPE_NAME\" TEXT," + // 5: subjectTypeName
                "\"CHAPTER_NAME\" TEXT," + // 6: chapterName
                "\"WORD\" TEXT," + // 7: word
                "\"SUBJECT_CODE\" TEXT," + // 8: subjectCode
                "\"PARAPHRASE\" TEXT," + // 9: paraphrase
                "\"COURSE_CODE\" TEXT," + // 10: courseCode
                "\"SUBJECT_TYPE_CODE\" TEXT," + // 11: subjectTypeCode
                "\"COURSE_NAME\" TEXT," + // 12: courseName
                "\"ZHSELECT\" TEXT," + // 13: ZHSelect
                "\"CHSELECT\" TEXT);"); // 14: CHSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is absent instead of being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEXICON_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LexiconTable entity) {
        // Clearing drops values left over from an earlier use of the statement, so each null field
        // skipped below ends up as NULL rather than a stale value.
        stmt.clearBindings();
 
        Long wordId = entity.getWordId();
        // When wordId is null, parameter 1 stays unbound and SQLite picks the key on insert.
        if (wordId != null) {
            stmt.bindLong(1, wordId);
        }
        // chapterId is bound on every call with no null branch, because a primitive is always
        // present, so the NOT NULL constraint on column 2 is always met.
        stmt.bindLong(2, entity.getChapterId());
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(4, symbol);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(5, audio);
        }
 
        String subjectTypeName = entity.getSubjectTypeName();
        if (subjectTypeName != null) {
            stmt.bindString(6, subjectTypeName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(8, word);
        }
 
        String subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindString(9, subjectCode);
        }
 
        String paraphrase = entity.getParaphrase();
        if (paraphrase != null) {
            stmt.bindString(10, paraphrase);
        }
 
        String courseCode = entity.getCourseCode();
        if (courseCode != null) {
            stmt.bindString(11, courseCode);
        }
 
        String subjectTypeCode = entity.getSubjectTypeCode();
        if (subjectTypeCode != null) {
            stmt.bindString(12, subjectTypeCode);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
 
        List<LexiconZHOptionsTable> ZHSelect = entity.getZHSelect();
        if (ZHSelect != null) {
            // A non-null list is converted to TEXT before binding; a null list leaves parameter 14
            // unbound and the column NULL.
            stmt.bindString(14, ZHSelectConverter.convertToDatabaseValue(ZHSelect));
        }
 
        List<LexiconCHOptionsTable> CHSelect = entity.getCHSelect();
        if (CHSelect != null) {
            // CHSelect goes through its own converter, so changing one list's stored format leaves
            // the other untouched.
            stmt.bindString(15, CHSelectConverter.convertToDatabaseValue(CHSelect));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; any column added or
     * reordered must be changed in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LexiconTable entity) {
        stmt.clearBindings();
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(1, wordId);
        }
        stmt.bindLong(2, entity.getChapterId());
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(4, symbol);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(5, audio);
        }
 
        String subjectTypeName = entity.getSubjectTypeName();
        if (subjectTypeName != null) {
            stmt.bindString(6, subjectTypeName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(8, word);
        }
 
        String subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindString(9, subjectCode);
        }
 
        String paraphrase = entity.getParaphrase();
        if (paraphrase != null) {
            stmt.bindString(10, paraphrase);
        }
 
        String courseCode = entity.getCourseCode();
        if (courseCode != null) {
            stmt.bindString(11, courseCode);
        }
 
        String subjectTypeCode = entity.getSubjectTypeCode();
        if (subjectTypeCode != null) {
            stmt.bindString(12, subjectTypeCode);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
 
        List<LexiconZHOptionsTable> ZHSelect = entity.getZHSelect();
        if (ZHSelect != null) {
            stmt.bindString(14, ZHSelectConverter.convertToDatabaseValue(ZHSelect));
        }
 
        List<LexiconCHOptionsTable> CHSelect = entity.getCHSelect();
        if (CHSelect != null) {
            stmt.bindString(15, CHSelectConverter.convertToDatabaseValue(CHSelect));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset + 0; offset is greater than zero
        // when these columns start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LexiconTable readEntity(Cursor cursor, int offset) {
        // Reads fifteen consecutive columns from offset; with offset 0, wordId comes from column
        // 0, chapterId from column 1 via getInt, ZHSelect from 13 and CHSelect from 14, and NULL
        // list columns become null without reaching a converter.
        LexiconTable entity = new LexiconTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // wordId
            cursor.getInt(offset + 1), // chapterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symbol
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audio
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subjectTypeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // word
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subjectCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // paraphrase
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // courseCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subjectTypeCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // courseName
            cursor.isNull(offset + 13) ? null : ZHSelectConverter.convertToEntityProperty(cursor.getString(offset + 13)), // ZHSelect
            cursor.isNull(offset + 14) ? null : CHSelectConverter.convertToEntityProperty(cursor.getString(offset + 14)) // CHSelect
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LexiconTable entity, int offset) {
        // Refills an existing entity from the row, resetting fields to null wherever the column is
        // NULL.
        entity.setWordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // chapterId is read with getInt and no null check; the NOT NULL column keeps it from ever
        // being NULL.
        entity.setChapterId(cursor.getInt(offset + 1));
        entity.setSubjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSymbol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudio(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubjectTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWord(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubjectCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParaphrase(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCourseCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubjectTypeCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCourseName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // As in the constructor path, each list column is converted only when it is not NULL.
        entity.setZHSelect(cursor.isNull(offset + 13) ? null : ZHSelectConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setCHSelect(cursor.isNull(offset + 14) ? null : CHSelectConverter.convertToEntityProperty(cursor.getString(offset + 14)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LexiconTable entity, long rowId) {
        // If wordId was supplied before insert, the row id equals it; if not, this is the key
        // SQLite chose.
        entity.setWordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LexiconTable entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getWordId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(LexiconTable entity) {
        // A false result means no wordId has been set yet, so the entity has not been given a key.
        return entity.getWordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that entities can be changed in place, which matches the setter calls in
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
