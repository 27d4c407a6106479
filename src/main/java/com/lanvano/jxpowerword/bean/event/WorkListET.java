/*
 * Immutable event value holding a flag and an int type. The constructor sets both and there are no
 * setters, so neither changes afterwards.
 */
package com.lanvano.jxpowerword.bean.event;

/**
 * 刷新作业列表：type 1在线作业，2拍照作业
 */
public class WorkListET {
    private boolean aBoolean;
    private int type;

    public WorkListET(boolean aBoolean, int type) {
        this.aBoolean = aBoolean;
        this.type = type;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public int getType() {
        return type;
    }
}
