/*
 * Read-only holder of one topic group member's name and student number.
 */
package com.lanvano.jxpowerword.bean;

/**
 * 话题小组成员
 */
public class DiscussMemberBean {
    private String studentName;
    private String studentNo;

    public String getStudentName() {
        return studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }
}
