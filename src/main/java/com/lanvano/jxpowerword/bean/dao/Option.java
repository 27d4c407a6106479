/*
 * Holds one choice of a question: key, text, a nullable correct-answer flag, a code and a score.
 * ListConvert stores a whole list of them as one JSON string with Gson and rebuilds the list on
 * read, so these field names are the keys of that stored text.
 */
package com.lanvano.jxpowerword.bean.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 中译英和英译中 选项
 */
public class Option implements Serializable {
    private String key;//配置的key
    private String val;//配置的value
    /**
     * Boxed Boolean, so it can be null as well as true or false, and the two- argument constructor
     * leaves it null. Default Gson omits a null value when writing, so it reads back as null.
     */
    private Boolean answer;//是否为答案
    private String nolCode;//选项Code或参考答案的Code
    /**
     * Only the five-argument constructor and setScore replace the initializer. Because the class
     * has a no-argument constructor, Gson uses it when reading, so a stored object without a
     * "score" key keeps this initial value. Example: after setScore(null), a store and reload
     * gives the initial value back, not null.
     */
    private String score = "";//分数

    public Option() {
    }

    public Option(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public Option(String key, String val, Boolean answer) {
        this.key = key;
        this.val = val;
        this.answer = answer;
    }

    public Option(String key, String val, Boolean answer, String nolCode) {
        this.key = key;
        this.val = val;
        this.answer = answer;
        this.nolCode = nolCode;
    }

    public Option(String key, String val, Boolean answer, String nolCode, String score) {
        this.key = key;
        this.val = val;
        this.answer = answer;
        this.nolCode = nolCode;
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNolCode() {
        return nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public Boolean getAnswer() {
        return answer;
    }

    public void setAnswer(Boolean answer) {
        this.answer = answer;
    }

    /**
     * Saves the options of Single, Multi and Judge as one JSON text value.
     */
    public static class ListConvert implements PropertyConverter<List<Option>, String> {

        /**
         * The TypeToken subclass keeps List<Option> as the target type, so each element becomes an
         * Option, and a null input returns null.
         */
        @Override
        public List<Option> convertToEntityProperty(String databaseValue) {
            Type type = new TypeToken<List<Option>>() {
            }.getType();
            return new Gson().fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(List<Option> entityProperty) {
            // Example: new Option("A", "cat", true, "N1", "2") is written as
            // [{"key":"A","val":"cat","answer":true,"nolCode":"N1","score":"2"}]. An Option built
            // with only a key and a val has no answer or nolCode key in the text.
            return new Gson().toJson(entityProperty);
        }
    }
}
