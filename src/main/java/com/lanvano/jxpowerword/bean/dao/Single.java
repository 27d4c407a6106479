/*
 * One single-choice question of the local question bank: a row key, pid linking it to its topic,
 * the text, the score as text and the choice list. Nothing enforces that exactly one option is
 * marked correct.
 */
package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;
import java.util.List;

/**
 * A single-choice question of the question bank; pid is the topicCode. options is saved as JSON text through Option.ListConvert.
 */
public class Single implements Serializable {
    /**
     * Fixed so Java-serialized questions still read back after compatible changes to the class.
     */
    static final long serialVersionUID = 70;

    private Long id;//id
    private String pid;//题目的编号
    private String content;//题目
    private String score;//分值
    private List<Option> options;//选项

    public Single() {
    }

    /**
     * Stores the options list by reference, so later edits to the caller's list reach this
     * question.
     */
    public Single(Long id, String pid, String content, String score, List<Option> options) {
        this.id = id;
        this.pid = pid;
        this.content = content;
        this.score = score;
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
