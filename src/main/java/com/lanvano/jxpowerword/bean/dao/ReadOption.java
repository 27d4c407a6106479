/*
 * One sub-question of a reading passage: prompt, score as text and choice list, filled through
 * setters after the empty constructor.
 */
package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;
import java.util.List;

/**
 * One sub-question of a reading question, stored as JSON inside Read.
 */
public class ReadOption implements Serializable {
    static final long serialVersionUID = 83;

    private String title;//小题
    private String score;//分值
    private List<Option> options;//选项

    public ReadOption() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
