package com.lanvano.jxpowerword.bean;

/**
 * One plan as getPlanListInfo lists it. Travels as JSON in extras, so the field names are the
 * JSON keys. planType "S" is a student's own plan; status "X" loops the words, "J" does not.
 * chapterId is the plan's chapter ids joined by commas.
 */
public class MyPlanBean {
    private int id;
    private String planCode;
    private String planName;
    private String planType;
    private String status;
    private String planTotal;
    private String planDay;
    private String planDayTotal;
    private String chapterId;
    private String createTime;
    private String endedTime;
    private String updateTime;

    public int getId() {
        return id;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    public String getStatus() {
        return status;
    }

    public String getPlanTotal() {
        return planTotal;
    }

    public String getPlanDay() {
        return planDay;
    }

    public String getPlanDayTotal() {
        return planDayTotal;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndedTime() {
        return endedTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
