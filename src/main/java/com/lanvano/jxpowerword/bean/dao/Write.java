/*
 * Holds one essay question: an id key and three strings (pid, content, sample). They are filled
 * through the four-argument constructor or the setters and read back through getters. Nothing is
 * checked, so any field may be null.
 */
package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;

/**
 * An essay question of the question bank; pid is the topicCode.
 */
public class Write implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written earlier readable. Changing 73 makes reading
     * them fail with InvalidClassException.
     */
    static final long serialVersionUID = 73;

    private Long id;//id
    private String pid;//题目的编号
    private String content;//题目
    private String sample;//参考答案

    public Write() {
    }

    /**
     * Arguments follow declaration order: id, pid, content, sample. The three strings share one
     * type, so passing them in the wrong order still compiles.
     */
    public Write(Long id, String pid, String content, String sample) {
        this.id = id;
        this.pid = pid;
        this.content = content;
        this.sample = sample;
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

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }
}
