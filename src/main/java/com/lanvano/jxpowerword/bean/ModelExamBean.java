/*
 * Describes one model exam: its code, name, type, planned duration, visibility and address,
 * creation and scheduling times, ordering, status, submission state, score, time used and numeric
 * id. Most values are kept as strings, so times, scores and flags are parsed and compared by
 * callers. Only duration and id are ints. The class holds data only and computes nothing.
 */
package com.lanvano.jxpowerword.bean;

public class ModelExamBean {

    private String evaluatingCode;
    private String evaluatingName;
    private String evaluatingType;
    /**
     * An int defaulting to 0 until set, unlike useDuration, which is a string; the two are never
     * related inside this class.
     */
    private int duration;
    private String isShow;
    private String evaluatingUrl;
    private String createId;
    private String createTime;
    private String evaluatingTime;
    private String startTime;
    private String endedTime;
    private String evaluatingOrder;
    /**
     * Kept as a plain string; no set of allowed status values is enforced here.
     */
    private String status;
    /**
     * Also a string rather than a boolean, so its meaning depends on the values callers store.
     */
    private String isSubmit;
    /**
     * Stored as text, so a score such as "85" must be parsed before sums or comparisons.
     */
    private String score;
    private String useDuration;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from a missing id here.
     */
    private int id;
    /**
     * Exposed through getHidden and setHidden, so code that works on field names sees hiden, while
     * code that works on accessor names sees hidden.
     */
    private String hiden;

    public String getHidden() {
        return hiden;
    }

    public void setHidden(String hidden) {
        this.hiden = hidden;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUseDuration() {
        return useDuration;
    }

    public void setUseDuration(String useDuration) {
        this.useDuration = useDuration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEvaluatingCode() {
        return evaluatingCode;
    }

    public void setEvaluatingCode(String evaluatingCode) {
        this.evaluatingCode = evaluatingCode;
    }

    public String getEvaluatingName() {
        return evaluatingName;
    }

    public void setEvaluatingName(String evaluatingName) {
        this.evaluatingName = evaluatingName;
    }

    public String getEvaluatingType() {
        return evaluatingType;
    }

    public void setEvaluatingType(String evaluatingType) {
        this.evaluatingType = evaluatingType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getEvaluatingUrl() {
        return evaluatingUrl;
    }

    public void setEvaluatingUrl(String evaluatingUrl) {
        this.evaluatingUrl = evaluatingUrl;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvaluatingTime() {
        return evaluatingTime;
    }

    public void setEvaluatingTime(String evaluatingTime) {
        this.evaluatingTime = evaluatingTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndedTime() {
        return endedTime;
    }

    public void setEndedTime(String endedTime) {
        this.endedTime = endedTime;
    }

    public String getEvaluatingOrder() {
        return evaluatingOrder;
    }

    public void setEvaluatingOrder(String evaluatingOrder) {
        this.evaluatingOrder = evaluatingOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }
}
