/*
 * One course of the day, with name, time and code as text; Serializable so it can be placed in an
 * Intent.
 */
package com.lanvano.jxpowerword.bean;

import java.io.Serializable;

/**
 * 当天的一门课程：课程名、上课时间、课程编号
 */
public class CoureTimeBean implements Serializable {
    private String courseName;
    private String times;
    private String courseCode;

    public String getCourseName() {
        return courseName;
    }

    public String getTimes() {
        return times;
    }

    public String getCourseCode() {
        return courseCode;
    }
}
