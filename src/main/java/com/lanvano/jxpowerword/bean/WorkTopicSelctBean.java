/*
 * Holds the codes, score, sub-topic fields and analysis for one entry in WorkTopicBean's
 * selectTopic list, all as plain strings with a getter and setter for each. Fields are split
 * between a block at the top and declarations below their accessors, and nothing here is checked
 * or worked out.
 */
package com.lanvano.jxpowerword.bean;

public class WorkTopicSelctBean {

    private String nolCode;
    private String topicCode;

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getNolCode() {
        return nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    public String getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    public String getSubTopicType() {
        return subTopicType;
    }

    public void setSubTopicType(String subTopicType) {
        this.subTopicType = subTopicType;
    }

    /**
     * Kept as text, so adding scores needs parsing first.
     */
    private String topicScore;

    public String getNolName() {
        return nolName;
    }

    public void setNolName(String nolName) {
        this.nolName = nolName;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    /**
     * A plain string, set only through its setter; this class gives it no default.
     */
    private String subTopicType;

    private String nolName;
    private String subTopic;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    private String analysis;
}
