/*
 * Mutable holder of one boolean, set by the constructor and changeable afterwards through its
 * setter.
 */
package com.lanvano.jxpowerword.bean.event;

public class SketchToNextEvent {
    private boolean toNext;

    public SketchToNextEvent(boolean toNext) {
        this.toNext = toNext;
    }

    public boolean isToNext() {
        return toNext;
    }

    public void setToNext(boolean toNext) {
        this.toNext = toNext;
    }
}
