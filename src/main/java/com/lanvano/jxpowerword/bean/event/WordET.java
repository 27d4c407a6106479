/*
 * Mutable holder of an int type and a flag; its only constructor takes the type first and then the
 * flag, the opposite of StopET's argument order.
 */
package com.lanvano.jxpowerword.bean.event;

public class WordET {
    private boolean isABoolean=false;
    private int type;

    public WordET(int type, boolean isABoolean) {
        this.type = type;
        this.isABoolean = isABoolean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isABoolean() {
        return isABoolean;
    }

    public void setABoolean(boolean ABoolean) {
        isABoolean = ABoolean;
    }
}
