/*
 * Carries one user's answer to one topic as string fields, with a no-argument constructor and one
 * that fills all seven fields. The evaluatingCode field is reached through getWorkCode and
 * setWorkCode, so its value goes in and out under that name.
 */
package com.lanvano.jxpowerword.bean;

public class TextAnswer {

    private String userId;
    private String answer;
    private String topicCode;
    private String nolCode;
    private String evaluatingCode;
    private String topicType;
    /**
     * Only the no-argument constructor keeps this default; the seven-argument constructor always
     * overwrites it, so passing null there leaves null.
     */
    private String subTopicType = "N";

    public TextAnswer() {

    }

    /**
     * The argument order must match the field order shown here; every argument is a String, so the
     * compiler cannot catch swapped values.
     */
    public TextAnswer(String userId,String answer,String topicCode,String nolCode,String evaluatingCode,String topicType,String subTopicType) {
        this.userId = userId;
        this.answer = answer;
        this.topicCode = topicCode;
        this.nolCode = nolCode;
        this.evaluatingCode = evaluatingCode;
        this.topicType = topicType;
        this.subTopicType = subTopicType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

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

    /**
     * Returns evaluatingCode; this class has no separate workCode field.
     */
    public String getWorkCode() {
        return evaluatingCode;
    }

    /**
     * Writes into evaluatingCode, the same field the seven-argument constructor fills.
     */
    public void setWorkCode(String workCode) {
        this.evaluatingCode = workCode;
    }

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
}
