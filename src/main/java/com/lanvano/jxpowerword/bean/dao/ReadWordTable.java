/*
 * One read-aloud result: which word, in which plan, for which user and on which date, with the
 * recording file name, a read flag and the match result. The ids differ in type: id and wordId are
 * Long, planId and userId are String, so lookups must use the matching type.
 */
package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;

/**
 * A word the user has read aloud within a plan, on the date in time.
 */
public class ReadWordTable implements Serializable {
    static final long serialVersionUID = 78;

    private Long id;//id
    private Long wordId;//单词的id
    private String planId;//计划的id
    private String userId;//用户id
    private String time;//朗读的日期
    private String fileName;//录音文件
    /**
     * Primitive boolean, so a row built with the empty constructor reads as not read.
     */
    private boolean isRead;//是否已读
    /**
     * Kept as text, so callers parse it before comparing.
     */
    private String match;//匹配度

    public ReadWordTable() {
    }

    /**
     * Argument order follows the fields. Several neighbours are Strings, so swapped arguments
     * still compile.
     */
    public ReadWordTable(Long id, Long wordId, String planId, String userId, String time, String fileName, boolean isRead, String match) {
        this.id = id;
        this.wordId = wordId;
        this.planId = planId;
        this.userId = userId;
        this.time = time;
        this.fileName = fileName;
        this.isRead = isRead;
        this.match = match;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }
}
