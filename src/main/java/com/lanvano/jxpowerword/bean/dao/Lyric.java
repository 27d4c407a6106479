/*
 * One cloze passage of the local question bank, plus the converter that stores its per-blank maps.
 * The three maps share the same keys, the blank numbers "1" to count, and give each blank's
 * reference answer, score and nolCode. MapConvert uses Gson to turn each map into a single JSON
 * text value for storage and back, so a map is kept as one string.
 */
package com.lanvano.jxpowerword.bean.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A cloze text of the question bank; pid is the topicCode. The three maps are keyed by blank
 * number from "1" and saved as JSON text through MapConvert.
 */
public class Lyric implements Serializable {
    static final long serialVersionUID = 76;

    private Long id;//id
    private String pid;//题目的编号
    private String content;//短文
    /**
     * count is kept apart from the maps; nothing here checks that each map has exactly count keys.
     */
    private int count;//空的个数
    private Map<String, String> standard;//"1".."n" -> 参考答案
    private Map<String, String> answers;//"1".."n" -> 分值
    private Map<String, String> nolCodemMap;//"1".."n" -> nolCode

    public Lyric() {
    }

    public Lyric(Long id, String pid, String content, int count, Map<String, String> standard, Map<String, String> answers, Map<String, String> nolCodemMap) {
        this.id = id;
        this.pid = pid;
        this.content = content;
        this.count = count;
        this.standard = standard;
        this.answers = answers;
        this.nolCodemMap = nolCodemMap;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Map<String, String> getStandard() {
        return standard;
    }

    public void setStandard(Map<String, String> standard) {
        this.standard = standard;
    }

    public Map<String, String> getAnswers() {
        return answers;
    }

    public void setAnswers(Map<String, String> answers) {
        this.answers = answers;
    }

    public Map<String, String> getNolCodemMap() {
        return nolCodemMap;
    }

    public void setNolCodemMap(Map<String, String> nolCodemMap) {
        this.nolCodemMap = nolCodemMap;
    }

    public static class MapConvert implements PropertyConverter<Map<String, String>, String> {

        @Override
        public Map<String, String> convertToEntityProperty(String databaseValue) {
            // The TypeToken keeps the generic type, so Gson builds a Map<String, String> for each
            // key/value pair. A null stored value gives back null.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            return new Gson().fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(Map<String, String> entityProperty) {
            // For two blanks, a map such as {"1":"went","2":"home"} is stored as that JSON object
            // text, and a null map becomes the text null.
            return new Gson().toJson(entityProperty);
        }
    }
}
