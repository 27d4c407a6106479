/*
 * Holds one vocabulary word with its phonetic symbol, audio address and meaning, plus the chapter,
 * course and exam-type labels and codes it belongs to, and two lists of discrimination options.
 * The two nested converters use Gson to turn those lists into JSON text and back, so a single
 * string column can hold each list. OptionsConvert1 handles ZHSelect's element type and
 * OptionsConvert2 handles CHSelect's. isReading is a transient playback flag that is kept out of
 * serialization.
 */
package com.lanvano.jxpowerword.bean.dao;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LexiconTable implements Serializable {
    /**
     * Fixed at 47, so Java deserialization of a saved LexiconTable succeeds only when the reading
     * class declares the same value.
     */
    static final long serialVersionUID = 47;

    /**
     * Boxed Long, so it can be null, unlike the int chapterId, which defaults to 0.
     */
    private Long wordId;//wordId
    private int chapterId;  //章节Id
    private String subjectName; //生词英文(选填)
    private String symbol;  //音标
    private String audio;   //音频地址
    private String subjectTypeName; //生词的考试类型(选填)
    private String chapterName; //生词的教材(选填)
    private String word;    //生词
    private String subjectCode; //生词Code
    private String paraphrase;  //生词中文(选填)
    private String courseCode;  //生词的等级code(选填)
    private String subjectTypeCode; //生词的考试类型code(选填)
    /**
     * Transient and initialised to false. Java deserialization and Gson both skip it, so a
     * restored or parsed word reads false until setReading(true) is called.
     */
    private transient boolean isReading = false;//是否在读
    private String courseName; //生词的等级(选填)
    /**
     * Holds the elements that OptionsConvert1 reads and writes. It is null for a word built with
     * the no-argument constructor until it is set.
     */
    private List<LexiconZHOptionsTable> ZHSelect;//中译英的辨析
    private List<LexiconCHOptionsTable> CHSelect;//英译中的辨析

    public LexiconTable() {
    }

    /**
     * Takes no isReading value, so a word built here starts with the flag false.
     */
    public LexiconTable(Long wordId, int chapterId, String subjectName, String symbol, String audio, String subjectTypeName, String chapterName, String word, String subjectCode, String paraphrase, String courseCode, String subjectTypeCode, String courseName, List<LexiconZHOptionsTable> ZHSelect, List<LexiconCHOptionsTable> CHSelect) {
        this.wordId = wordId;
        this.chapterId = chapterId;
        this.subjectName = subjectName;
        this.symbol = symbol;
        this.audio = audio;
        this.subjectTypeName = subjectTypeName;
        this.chapterName = chapterName;
        this.word = word;
        this.subjectCode = subjectCode;
        this.paraphrase = paraphrase;
        this.courseCode = courseCode;
        this.subjectTypeCode = subjectTypeCode;
        this.courseName = courseName;
        this.ZHSelect = ZHSelect;
        this.CHSelect = CHSelect;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getParaphrase() {
        return paraphrase;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getSubjectTypeCode() {
        return subjectTypeCode;
    }

    public void setSubjectTypeCode(String subjectTypeCode) {
        this.subjectTypeCode = subjectTypeCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<LexiconZHOptionsTable> getZHSelect() {
        return ZHSelect;
    }

    public void setZHSelect(List<LexiconZHOptionsTable> ZHSelect) {
        this.ZHSelect = ZHSelect;
    }

    public List<LexiconCHOptionsTable> getCHSelect() {
        return CHSelect;
    }

    public void setCHSelect(List<LexiconCHOptionsTable> CHSelect) {
        this.CHSelect = CHSelect;
    }

    public boolean isReading() {
        return this.isReading;
    }

    public void setReading(boolean reading) {
        isReading = reading;
    }


    /**
     * Maps the ZHSelect list to one JSON string and back, building a new Gson on every call.
     * enableComplexMapKeySerialization only changes how Map keys are written, and
     * LexiconZHOptionsTable holds only int and String fields, so its JSON has the same shape as
     * the text OptionsConvert2 writes.
     */
    public static class OptionsConvert1 implements PropertyConverter<List<LexiconZHOptionsTable>, String> {//中译英

        @Override
        public List<LexiconZHOptionsTable> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass captures the full generic type, so Gson builds
            // LexiconZHOptionsTable objects for each element instead of generic maps.
            Type listType = new TypeToken<List<LexiconZHOptionsTable>>() {
            }.getType();
            // A null column value gives back null rather than an empty list. Example: the stored
            // text [{"id":1,"workId":3,"selectKey":"a"}] yields one element with id 1, workId 3
            // and selectKey "a", and its other strings null.
            List<LexiconZHOptionsTable> ls1 = new GsonBuilder().enableComplexMapKeySerialization().create().fromJson(databaseValue, listType);

            return ls1;
        }

        @Override
        public String convertToDatabaseValue(List<LexiconZHOptionsTable> entityProperty) {
            // If given a null list, Gson writes the text "null", which convertToEntityProperty
            // turns back into null.
            return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(entityProperty);
        }
    }

    /**
     * Does the same mapping for CHSelect with a default Gson. The field names of
     * LexiconCHOptionsTable are the JSON keys, so renaming one leaves older stored rows without
     * that value when they are read.
     */
    public static class OptionsConvert2 implements PropertyConverter<List<LexiconCHOptionsTable>, String> {//英译中

        @Override
        public List<LexiconCHOptionsTable> convertToEntityProperty(String databaseValue) {
            Type listType = new TypeToken<List<LexiconCHOptionsTable>>() {
            }.getType();
            // As in OptionsConvert1, the TypeToken keeps the element type so each entry becomes a
            // LexiconCHOptionsTable, and a null input gives null.
            List<LexiconCHOptionsTable> ls1 = new Gson().fromJson(databaseValue, listType);
            return ls1;
        }

        @Override
        public String convertToDatabaseValue(List<LexiconCHOptionsTable> entityProperty) {
            // Default Gson leaves out null fields, so an option with no selectVal is stored
            // without that key and reads back with selectVal null.
            return new Gson().toJson(entityProperty);
        }
    }
}
