package com.lanvano.jxpowerword.bean;

/**
 * A sex label and the code sent for it; the picker shows the label.
 */
public class SexBean {
    private String sex;
    private String type;

    public SexBean(String sex, String type) {
        this.sex = sex;
        this.type = type;
    }

    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return sex;
    }
}
