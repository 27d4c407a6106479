/*
 * One word-choice passage of the local question bank: question code, text, a type string, the
 * number of blanks and one WordOption per blank. OptionsConvert uses Gson to store the whole
 * per-blank list as one JSON text value and read it back. WordOption pairs a blank's score with
 * its choices.
 */
package com.lanvano.jxpowerword.bean.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A word-choice text of the question bank; pid is the topicCode. Each blank has its WordOption;
 * options is saved as JSON text through OptionsConvert.
 */
public class Word implements Serializable {
    static final long serialVersionUID = 77;

    private Long id;//id
    private String pid;//题目的编号
    private String content;//题目
    private String type;//类型 "0"
    /**
     * Nothing ties count to options.size(), so check both before indexing blanks.
     */
    private int count;//空的个数
    private List<WordOption> options;//每个空的选项

    public Word() {
    }

    public Word(Long id, String pid, String content, String type, int count, List<WordOption> options) {
        this.id = id;
        this.pid = pid;
        this.content = content;
        this.type = type;
        this.count = count;
        this.options = options;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WordOption> getOptions() {
        return options;
    }

    public void setOptions(List<WordOption> options) {
        this.options = options;
    }

    /**
     * Gson writes this class by its field names score and options. Renaming either field makes
     * already stored rows come back with that field null.
     */
    public static class WordOption implements Serializable {
        private String score;//分值
        private List<Option> options;//选项

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }
    }

    public static class OptionsConvert implements PropertyConverter<List<WordOption>, String> {

        @Override
        public List<WordOption> convertToEntityProperty(String databaseValue) {
            // The TypeToken keeps the element type, so each array item becomes a WordOption rather
            // than a generic map. A null stored value yields null.
            Type type = new TypeToken<List<WordOption>>() {
            }.getType();
            return new Gson().fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(List<WordOption> entityProperty) {
            // For example, one blank worth "2" is stored as [{"score":"2","options":[...]}], and
            // Option's own fields shape the inner objects.
            return new Gson().toJson(entityProperty);
        }
    }
}
