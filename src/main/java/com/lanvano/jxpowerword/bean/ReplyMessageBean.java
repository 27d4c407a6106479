/*
 * Holds a reply's teacher and student issue ids and an address string, each null until its setter
 * is called.
 */
package com.lanvano.jxpowerword.bean;

public class ReplyMessageBean {
    /**
     * Both ids are strings, so any numeric handling is left to callers.
     */
    private String teaIssueId;
    private String stuIssueId;
    private String url;


    public String getTeaIssueId() {
        return teaIssueId;
    }

    public void setTeaIssueId(String teaIssueId) {
        this.teaIssueId = teaIssueId;
    }

    public String getStuIssueId() {
        return stuIssueId;
    }

    public void setStuIssueId(String stuIssueId) {
        this.stuIssueId = stuIssueId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
