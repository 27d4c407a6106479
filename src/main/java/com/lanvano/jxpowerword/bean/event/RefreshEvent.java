/*
 * Immutable event value with a refresh flag and a type string. Nothing limits type to the listed
 * values, so any string, or null, passes through.
 */
package com.lanvano.jxpowerword.bean.event;

/**
 * 刷新事件：type说明要刷新的内容（"FACE_CHANGE"头像，"practice"练习列表，"SC"考试列表）
 */
public class RefreshEvent {
    private boolean refresh;
    private String type;

    public RefreshEvent(boolean refresh, String type) {
        this.refresh = refresh;
        this.type = type;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getType() {
        return type;
    }
}
