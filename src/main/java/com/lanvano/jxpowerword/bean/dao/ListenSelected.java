/*
 * One part of a listening question: score text, reference answer code, sub-type and prompt, plus a
 * flat option list or, for L-Z parts, nested SelectedOptions sub-questions. Only a no-argument
 * constructor exists, so instances start empty and are filled through setters or deserialization.
 */
package com.lanvano.jxpowerword.bean.dao;

import com.lanvano.jxpowerword.bean.SelectedOptions;

import java.io.Serializable;
import java.util.List;

/**
 * One part of a listening question, stored as JSON inside Listen.
 */
public class ListenSelected implements Serializable {
    /**
     * Fixed so Java-serialized parts still read back after compatible edits to the class.
     */
    static final long serialVersionUID = 84;

    private String score;//分值
    private String nolCode;//参考答案的编号
    private String subType;//L-W, L-Z or L-H
    private String subTopic;//小题
    /**
     * Nothing here ties the choice of options or selectedOptions to subType; each is set
     * independently.
     */
    private List<Option> options;//选项
    private List<SelectedOptions> selectedOptions;//L-Z 的小题

    public ListenSelected() {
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

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public List<SelectedOptions> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List<SelectedOptions> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
