/*
 * Holds one discussion record as plain fields, all strings except the int id, with a getter and
 * setter for each. Some fields (totalNumber, teacherName, difSecond) are declared below their
 * accessors rather than in the block at the top, so the full field list is split across the class.
 * No value is parsed or checked here; scores, counts and times are kept as text exactly as they
 * were set.
 */
package com.lanvano.jxpowerword.bean;

public class TopicDiscussionBean {

    /**
     * A primitive int, so it reads 0 until set and a missing id looks the same as id 0.
     */
    private int id;
    private String discussText;
    /**
     * Kept as a String, so any arithmetic on the score needs parsing first and must handle null or
     * non-numeric text.
     */
    private String discussScore;
    private String status;
    private String createTime;
    private String classCode;
    private String discussCode;
    private String discussType;
    private String discussName;
    private String isOpen;
    private String jobNo;
    /**
     * Both this and endedTime are plain strings; ordering or comparing them as times needs parsing
     * outside this class.
     */
    private String openTime;
    private String endedTime;
    private String discussResourceUrl;
    private String url;

    /**
     * A separate field from totalNumber below; each has its own accessors and setting one leaves
     * the other unchanged.
     */
    private String totalReplyNum;

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Declared after its accessors; it belongs with the other fields even though it sits apart
     * from them.
     */
    private String totalNumber;


    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Declared here, below its accessors rather than in the field block at the top.
     */
    private String teacherName;

    public String getDifSecond() {
        return difSecond;
    }

    public void setDifSecond(String difSecond) {
        this.difSecond = difSecond;
    }

    /**
     * A String like the other values, so any numeric use needs parsing first.
     */
    private String difSecond;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getDiscussCode() {
        return discussCode;
    }

    public void setDiscussCode(String discussCode) {
        this.discussCode = discussCode;
    }

    public String getDiscussType() {
        return discussType;
    }

    public void setDiscussType(String discussType) {
        this.discussType = discussType;
    }

    public String getDiscussName() {
        return discussName;
    }

    public void setDiscussName(String discussName) {
        this.discussName = discussName;
    }

    public String getDiscussText() {
        return discussText;
    }

    public void setDiscussText(String discussText) {
        this.discussText = discussText;
    }

    public String getDiscussResourceUrl() {
        return discussResourceUrl;
    }

    public void setDiscussResourceUrl(String discussResourceUrl) {
        this.discussResourceUrl = discussResourceUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiscussScore() {
        return discussScore;
    }

    public void setDiscussScore(String discussScore) {
        this.discussScore = discussScore;
    }

    public String getEndedTime() {
        return endedTime;
    }

    public void setEndedTime(String endedTime) {
        this.endedTime = endedTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getTotalReplyNum() {
        return totalReplyNum;
    }

    public void setTotalReplyNum(String totalReplyNum) {
        this.totalReplyNum = totalReplyNum;
    }

}
