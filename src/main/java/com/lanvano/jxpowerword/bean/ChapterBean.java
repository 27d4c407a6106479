/*
 * Pairs a chapter id with its course code as two plain strings, with no checks or derived values.
 */
package com.lanvano.jxpowerword.bean;

public class ChapterBean {
    private String chapterId;
    private String courseCode;

    /**
     * The only constructor, so every instance is built with both values, though either may be
     * null.
     */
    public ChapterBean(String chapterId, String courseCode) {
        this.chapterId = chapterId;
        this.courseCode = courseCode;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }
}
