package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * One course (unit) of a word category, with its chapters.
 */
public class UintBean {
    private String courseName;
    private String courseCode;
    private List<AddPlanBean> courseChapter;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public List<AddPlanBean> getCourseChapter() {
        return courseChapter;
    }
}
