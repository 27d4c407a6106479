/*
 * Holds one question of a work as Serializable plain data: prompt, type codes, source text, audio
 * path and transcript, reference sample, analysis, score and whether it has sub-questions. Its
 * workcode, nolCode and topicCode are the same kinds of code strings that EXTSelectTopic,
 * EXTopicOptions and EXAnswer carry, and matching those strings is how those records are tied to a
 * question. The class only stores values and does no loading or checking.
 */
package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;

public class EXTopic implements Serializable {
    /**
     * Fixed at 42, so Java deserialization accepts a stream only if the class that wrote it
     * declared the same value. Changing it, or changing fields incompatibly, stops previously
     * serialized objects from being read.
     */
    static final long serialVersionUID = 42;
    private Long id;//id
    private String workcode;//作业的唯一编号(必填)
    private String nolCode;//参考答案的唯一编号(必填)
    private String nolName;//题目(必填)
    private String topicType;//题目的类型 (选择，写作)(必填)
    private String subTopicType;//题目的选项类型 单选,多选，简答等 (必填)
    private String topicText;//中译英的中文文本(必填)
    private String topicCode;//该题的唯一编号(必填)
    private String voice;//题目的音频路径
    private String voiceText;//题目的对话文本(必填)
    private String sample;//题目的参考答案(必填)
    /**
     * A "Y"/"N" text flag rather than a boolean, so tests must compare strings, and the value is
     * null when it was never set.
     */
    private String isHasTopic;//是否有设题 Y N(必填)
    private String analysis;//解析
    /**
     * Stored as text, as in the sub-question and option-group classes, so any sum of scores must
     * parse each value first.
     */
    private String topicScore;//题目的分值

    /**
     * Takes fourteen values in the same order as the fields and stores each one as given, with no
     * null or format checks.
     */
    public EXTopic(Long id, String workcode, String nolCode, String nolName, String topicType, String subTopicType,
                   String topicText, String topicCode, String voice, String voiceText, String sample, String isHasTopic, String analysis, String topicScore) {
        this.id = id;
        this.workcode = workcode;
        this.nolCode = nolCode;
        this.nolName = nolName;
        this.topicType = topicType;
        this.subTopicType = subTopicType;
        this.topicText = topicText;
        this.topicCode = topicCode;
        this.voice = voice;
        this.voiceText = voiceText;
        this.sample = sample;
        this.isHasTopic = isHasTopic;
        this.analysis = analysis;
        this.topicScore = topicScore;
    }

    public EXTopic() {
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

    public String getNolCode() {
        return this.nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    public String getNolName() {
        return this.nolName;
    }

    public void setNolName(String nolName) {
        this.nolName = nolName;
    }

    public String getTopicType() {
        return this.topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getSubTopicType() {
        return this.subTopicType;
    }

    public void setSubTopicType(String subTopicType) {
        this.subTopicType = subTopicType;
    }

    public String getTopicText() {
        return this.topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public String getTopicCode() {
        return this.topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getVoice() {
        return this.voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoiceText() {
        return this.voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public String getSample() {
        return this.sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public String getIsHasTopic() {
        return this.isHasTopic;
    }

    public void setIsHasTopic(String isHasTopic) {
        this.isHasTopic = isHasTopic;
    }

    public String getAnalysis() {
        return this.analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getTopicScore() {
        return this.topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

}
