/*
 * Holds an interaction count as a string, so callers must parse it before doing arithmetic.
 */
package com.lanvano.jxpowerword.bean;

public class InteractBean {
    private String interactCount;

    public String getInteractCount() {
        return interactCount;
    }

    public void setInteractCount(String interactCount) {
        this.interactCount = interactCount;
    }
}
