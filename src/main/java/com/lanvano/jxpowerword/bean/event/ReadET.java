/*
 * Mutable holder of an int, a flag and a string, all set by its only constructor, so the field
 * defaults 0 and false are always overwritten; the string stays null only if null is passed.
 */
package com.lanvano.jxpowerword.bean.event;

public class ReadET {
    private int postion=0;
    private boolean isABoolean=false;
    private String contant;

    public ReadET(int postion, boolean isABoolean,String contant) {
        this.postion = postion;
        this.isABoolean = isABoolean;
        this.contant=contant;
    }

    public String getContant() {
        return contant;
    }

    public void setContant(String contant) {
        this.contant = contant;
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
