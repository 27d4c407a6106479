package com.lanvano.jxpowerword.bean;

/**
 * A major of a college; the picker shows its name.
 */
public class MajorBean {
    private String experName;
    private String experCode;

    public String getExperName() {
        return experName;
    }

    public String getExperCode() {
        return experCode;
    }

    @Override
    public String toString() {
        return experName;
    }
}
