/*
 * Describes one entry in a topic's option list: topic codes, score, sub-topic text and analysis,
 * its own key, value and answer flag, and a nested list of WorkTopicOptsBean options. The key,
 * value and flag fields repeat those of WorkTopicOptsBean, so the same option data can sit at this
 * level or one level down.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

public class WorkTopicOptBean {
    private String topicCode;
    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    private String topicScore;

    public String getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    private String subTopic;

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public String getNolName() {
        return nolName;
    }

    public void setNolName(String nolName) {
        this.nolName = nolName;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    private String nolName;

    private String analysis;

    public String getNolCode() {
        return nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    private String nolCode;

    private String selectKey;
    private String selectVal;
    /**
     * A primitive boolean, so it reads false until setAnswer(true) is called.
     */
    private boolean isAnswer;

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    public String getSelectVal() {
        return selectVal;
    }

    public void setSelectVal(String selectVal) {
        this.selectVal = selectVal;
    }

    /**
     * The accessors are isAnswer and setAnswer, so the bean property is "answer" even though the
     * field is isAnswer.
     */
    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public List<WorkTopicOptsBean> getSelectOps() {
        return selectOps;
    }

    public void setSelectOps(List<WorkTopicOptsBean> selectOps) {
        this.selectOps = selectOps;
    }

    /**
     * Stays null until setSelectOps is called; loops over it must handle null.
     */
    private List<WorkTopicOptsBean> selectOps;

}
