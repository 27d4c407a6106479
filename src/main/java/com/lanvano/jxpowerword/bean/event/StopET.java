/*
 * Mutable holder of an int and a flag, both set by its only constructor, so the field initializers
 * 0 and false are always overwritten.
 */
package com.lanvano.jxpowerword.bean.event;

public class StopET {
    private int postion=0;
    private boolean isABoolean=false;

    public StopET(int postion, boolean isABoolean) {
        this.postion = postion;
        this.isABoolean = isABoolean;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public boolean isABoolean() {
        return isABoolean;
    }

    public void setABoolean(boolean ABoolean) {
        isABoolean = ABoolean;
    }
}
