/*
 * Holds one piece of work as plain fields with a getter and setter for each; no value is parsed or
 * checked here. Fields are mostly declared just below their own accessors, with a short block
 * (workCode, isSubmit, status, totalScore) in the middle, so the full field list is spread through
 * the class.
 */
package com.lanvano.jxpowerword.bean;

public class WorkBean {

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * The only field given a starting value, so openStatus reads "0" on a new object while every
     * other String field reads null.
     */
    private String openStatus = "0";

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    private String courseName;

    public String getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    /**
     * No default, unlike openStatus, so it reads null until set.
     */
    private String endStatus;


    /**
     * All kept as strings, so callers that compare status values or add scores must parse them and
     * handle null.
     */
    private String workCode;
    private String isSubmit;
    private String status;
    private String totalScore;

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getCompleStatus() {
        return compleStatus;
    }

    public void setCompleStatus(String compleStatus) {
        this.compleStatus = compleStatus;
    }

    /**
     * Declared below its accessors, like most fields in this class.
     */
    private String compleStatus;

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }


    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A primitive int, so it reads 0 until set.
     */
    private int id;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    private String courseCode;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    private String classCode;

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    private String workName;

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    private String submitType;

    public String getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    /**
     * Held separately from totalScore; neither is worked out from the other.
     */
    private String topicScore;

    public String getEndedTime() {
        return endedTime;
    }

    public void setEndedTime(String endedTime) {
        this.endedTime = endedTime;
    }

    /**
     * A plain string; comparing it as a time needs parsing outside this class.
     */
    private String endedTime;
}
