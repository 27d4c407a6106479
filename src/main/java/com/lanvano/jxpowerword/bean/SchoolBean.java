package com.lanvano.jxpowerword.bean;

/**
 * A school or a college of a school; the picker shows its name.
 */
public class SchoolBean {
    private String id;
    private String name;
    private String orgCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    @Override
    public String toString() {
        return name;
    }
}
