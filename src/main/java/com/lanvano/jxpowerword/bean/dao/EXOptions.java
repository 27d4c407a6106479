/*
 * Describes one choice of a question: its key and text, whether it is a correct answer, and the
 * work, topic and option codes used to find it. EXTopicOptions.getSelectOps reads these rows back
 * by matching pnolCode and workcode, so those two fields decide which option group an option is
 * listed under.
 */
package com.lanvano.jxpowerword.bean.dao;

public class EXOptions {
    static final long serialVersionUID = 41;
    Long id;//id
    /**
     * Primitive boolean, so an option built with the no-argument constructor counts as not an
     * answer until setIsAnswer(true) is called.
     */
    private boolean isAnswer;//是否是该题目的答案
    private String workcode;//作业的唯一编号（必填）
    private String topicCode;//题目的唯一编号（必填）
    private String pnolCode;//选项的唯一编号（必填）
    private String selectKey;//选项的key值（必填）
    private String selectVal;//选项的内容（必填）
    /**
     * Display colour only. Neither constructor sets it, and because it is marked transient, Gson
     * with default settings leaves it out.
     */
    private transient String OptionColor;//选项的颜色


    public EXOptions(Long id, String workcode, String topicCode, String pnolCode, String selectKey, String selectVal, boolean isAnswer) {
        this.id = id;
        this.workcode = workcode;
        this.topicCode = topicCode;
        this.pnolCode = pnolCode;
        this.selectKey = selectKey;
        this.selectVal = selectVal;
        this.isAnswer = isAnswer;
    }

    public EXOptions() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkcode() {
        return this.workcode;
    }

    public void setWorkcode(String workcode) {
        this.workcode = workcode;
    }

    public String getTopicCode() {
        return this.topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getPnolCode() {
        return this.pnolCode;
    }

    public void setPnolCode(String pnolCode) {
        this.pnolCode = pnolCode;
    }

    public String getSelectKey() {
        return this.selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    public String getSelectVal() {
        return this.selectVal;
    }

    public void setSelectVal(String selectVal) {
        this.selectVal = selectVal;
    }

    public boolean getIsAnswer() {
        return this.isAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getOptionColor() {
        return OptionColor;
    }

    public void setOptionColor(String optionColor) {
        OptionColor = optionColor;
    }
}
