/*
 * Mutable holder of three values: a flag, an int type and a string, defaulting to false, 0 and the
 * empty string. The one-argument constructor sets only the flag and keeps the other two defaults,
 * while the three-argument one sets all.
 */
package com.lanvano.jxpowerword.bean.event;

public class PlanET {
    private boolean aBoolean=false;
    private int type=0;
    private String planString="";

    public PlanET(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public PlanET(boolean aBoolean, int type,String planString) {
        this.aBoolean = aBoolean;
        this.type = type;
        this.planString=planString;
    }

    public String getPlanString() {
        return planString;
    }

    public void setPlanString(String planString) {
        this.planString = planString;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
