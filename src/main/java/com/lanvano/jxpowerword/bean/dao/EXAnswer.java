/*
 * Holds one user's answer to one question as plain fields: the chosen keys, plus the work, topic
 * and reference-answer codes. Those codes tie the answer to the other records in this package by
 * matching string values, not by object references. The class stores whatever callers pass through
 * the full constructor or the setters and does no checking or loading of its own.
 */
package com.lanvano.jxpowerword.bean.dao;

public class EXAnswer {
    static final long serialVersionUID = 44;
    private Long answerId;//id
    private String userId;//用户id
    private String answer;//选项的keys

    private String topicCode;//试题的唯一编号
    private String nolCode;//参考答案的唯一编号
    private String workCode;//作业的唯一编号

    private String topicType;//题目的类型 选择
    /**
     * Starts as "N", so an answer built with the no-argument constructor carries "N" until
     * setSubTopicType is called. The full constructor replaces it with whatever it is given,
     * including null.
     */
    private String subTopicType = "N";//选项的类型 单选,多选，简答等

    public EXAnswer() {
    }

    /**
     * Copies each argument into its field as given, with no checks. answerId may be null because
     * the field is a boxed Long.
     */
    public EXAnswer(Long answerId, String userId, String answer, String topicCode, String nolCode, String workCode, String topicType, String subTopicType) {
        this.answerId = answerId;
        this.userId = userId;
        this.answer = answer;
        this.topicCode = topicCode;
        this.nolCode = nolCode;
        this.workCode = workCode;
        this.topicType = topicType;
        this.subTopicType = subTopicType;
    }

    public Long getAnswerId() {
        return this.answerId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTopicCode() {
        return this.topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getNolCode() {
        return this.nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    public String getWorkCode() {
        return this.workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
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


}
