package com.lanvano.jxpowerword.bean;

/**
 * A class of a major and grade; the picker shows its name.
 */
public class ClassBean {
    private String className;
    private String classCode;

    public String getClassName() {
        return className;
    }

    public String getClassCode() {
        return classCode;
    }

    @Override
    public String toString() {
        return className;
    }
}
