/*
 * Holds one selected option for a topic as five string fields set through the constructor, with a
 * getter and setter for each so any field can be replaced later; it has no constructor without
 * arguments.
 */
package com.lanvano.jxpowerword.bean;

public class TKOptionBean {

    private String workcode;

    private String topicCode;

    private String pnolCode;

    private String topicType;

    private String selectVal;

    /**
     * The arguments run in a different order from the fields: callers must pass selectVal fourth
     * and topicType last, or the two values land in each other's fields without any error.
     */
    public TKOptionBean(String workcode, String topicCode, String pnolCode,String selectVal,String topicType) {
        this.workcode = workcode;
        this.topicCode = topicCode;
        this.pnolCode = pnolCode;
        this.topicType = topicType;
        this.selectVal = selectVal;
    }

    public String getWorkcode() {
        return workcode;
    }

    public void setWorkcode(String workcode) {
        this.workcode = workcode;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getPnolCode() {
        return pnolCode;
    }

    public void setPnolCode(String pnolCode) {
        this.pnolCode = pnolCode;
    }

    public String getSelectVal() {
        return selectVal;
    }

    public void setSelectVal(String selectVal) {
        this.selectVal = selectVal;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }
}
