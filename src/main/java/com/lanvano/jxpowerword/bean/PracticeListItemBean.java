/*
 * Holds one practice entry's name and whether it is done.
 */
package com.lanvano.jxpowerword.bean;

public class PracticeListItemBean {
    private String practiceName;
    private boolean done;

    /**
     * Leaves practiceName null and done false until the setters are called.
     */
    public PracticeListItemBean() {
    }

    /**
     * Sets both values at once, so an entry can be built already marked done or not done.
     */
    public PracticeListItemBean(String practiceName, boolean done) {
        this.practiceName = practiceName;
        this.done = done;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
