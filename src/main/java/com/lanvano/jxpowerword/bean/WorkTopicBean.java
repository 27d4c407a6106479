/*
 * Describes one topic: its text, codes, voice and sample fields, score and analysis, plus two
 * lists that hold its parts. selectTopic holds WorkTopicSelctBean entries, and selectList holds
 * WorkTopicOptBean entries that can each carry their own list of WorkTopicOptsBean, so the data
 * nests three levels deep. Fields sit below their accessors rather than in one block, and no value
 * is checked or worked out here.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

public class WorkTopicBean {

    /**
     * A primitive int, so it reads 0 until set.
     */
    private int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getNolCode() {
        return nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    public String getNolName() {
        return nolName;
    }

    public void setNolName(String nolName) {
        this.nolName = nolName;
    }

    private String nolCode;

    private String nolName;

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getSubTopicType() {
        return subTopicType;
    }

    public void setSubTopicType(String subTopicType) {
        this.subTopicType = subTopicType;
    }

    /**
     * Both this and subTopicType are plain strings; no value is checked here, so any set of
     * allowed values lives with the code that fills them.
     */
    private String topicType;

    private String subTopicType;

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }


    private String topicText;
    private String topicCode;


    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    private String voice;
    private String voiceText;

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    private String sample;

    public String getIsHasTopic() {
        return isHasTopic;
    }

    public void setIsHasTopic(String isHasTopic) {
        this.isHasTopic = isHasTopic;
    }

    /**
     * A string, not a boolean, so callers must compare its text rather than test it directly.
     */
    private String isHasTopic;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    private String  analysis;

    public String getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    /**
     * Kept as text, so adding scores needs parsing first.
     */
    private String topicScore;



    public List<WorkTopicSelctBean> getSelectTopic() {
        return selectTopic;
    }

    /**
     * Stores the list reference as given, with no copy, and the field stays null until this is
     * called.
     */
    public void setSelectTopic(List<WorkTopicSelctBean> selectTopic) {
        this.selectTopic = selectTopic;
    }

    public List<WorkTopicOptBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<WorkTopicOptBean> selectList) {
        this.selectList = selectList;
    }

    /**
     * Stays null until set; loops over it must handle null.
     */
    private List<WorkTopicSelctBean> selectTopic;

    /**
     * Each entry may hold its own selectOps list, the second level of nesting under this topic.
     */
    private List<WorkTopicOptBean> selectList;
}
