package com.lanvano.jxpowerword.bean;

/**
 * One row of the test records: the exam's name, when it was handed in, its score text
 * ("85分"), its code, and the time taken in milliseconds as a string.
 */
public class TestRecordBean {
    private String name;
    private String time;
    private String cord;
    private String code;
    private String rate;
    private String type;

    public TestRecordBean(String name, String time, String cord, String code, String rate) {
        this.name = name;
        this.time = time;
        this.cord = cord;
        this.code = code;
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCord() {
        return cord;
    }

    public String getCode() {
        return code;
    }

    public String getRate() {
        return rate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
