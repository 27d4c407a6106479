/*
 * Plain data for one discrimination option of a word, with the same six fields as
 * LexiconCHOptionsTable. LexiconTable keeps a list of these in ZHSelect and stores it as JSON
 * through OptionsConvert1. Renaming a field therefore changes the stored key, and older rows would
 * no longer fill it.
 */
package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;

public class LexiconZHOptionsTable implements Serializable {///英译中的选项
    /**
     * When Gson reads stored JSON whose object lacks this key, the int stays 0.
     */
    private int id;//单词的ID 排序
    private int workId;//作业的Id
    private String answerKey;//选项的Key值
    private String selectType;//辨析的类型
    private String selectKey;//辨析的Key
    private String selectVal;//辨析的内容

    public String getSelectVal() {
        return selectVal;
    }

    public void setSelectVal(String selectVal) {
        this.selectVal = selectVal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getAnswerKey() {
        return answerKey;
    }

    public void setAnswerKey(String answerKey) {
        this.answerKey = answerKey;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }
}
