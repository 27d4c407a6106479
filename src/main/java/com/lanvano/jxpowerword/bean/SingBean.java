/*
 * Read-only sign-in record: course, date and position. Longitude and latitude are strings, so they
 * must be parsed before any arithmetic.
 */
package com.lanvano.jxpowerword.bean;

/**
 * 一条签到记录
 */
public class SingBean {
    private String courseName;
    private String courseDate;
    private String longitude;
    private String latitude;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
