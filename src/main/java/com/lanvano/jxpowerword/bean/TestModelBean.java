/*
 * Describes one evaluation or test and the topics it contains, as plain fields with a getter and
 * setter for each. The topics are held as a list of WorkTopicBean, so this bean is the top of a
 * tree that goes down through WorkTopicBean to its option and sub-topic lists. Nothing here
 * computes or checks a value, so the object holds only what its setters were given.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

public class TestModelBean {

    private String createTime;
    private String evaluatingCode;
    /**
     * A primitive int, so an unset duration reads as 0 rather than null, and a real zero cannot be
     * told apart from a missing one.
     */
    private int duration;
    /**
     * Also a primitive, so it defaults to 0 until set.
     */
    private int id;
    private String createId;
    private String isShow;
    private String evaluatingUrl;

    private String evaluatingName;
    private String evaluatingType;
    /**
     * Stays null until setTopicList is called, so callers that loop over it must handle null.
     */
    private List<WorkTopicBean> topicList;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvaluatingCode() {
        return evaluatingCode;
    }

    public void setEvaluatingCode(String evaluatingCode) {
        this.evaluatingCode = evaluatingCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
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

    public List<WorkTopicBean> getTopicList() {
        return topicList;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through this
     * bean and the other way round.
     */
    public void setTopicList(List<WorkTopicBean> topicList) {
        this.topicList = topicList;
    }

}
