/*
 * Holds a single gesture string, which stays null until setGesture is called.
 */
package com.lanvano.jxpowerword.bean;

public class GestureBean {
    private String gesture;

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }
}
