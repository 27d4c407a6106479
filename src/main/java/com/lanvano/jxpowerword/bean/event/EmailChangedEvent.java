/*
 * Immutable event value pairing a changed flag with an email string; both are set once in the
 * constructor and only read.
 */
package com.lanvano.jxpowerword.bean.event;

/**
 * 邮箱已修改
 */
public class EmailChangedEvent {
    private boolean changed;
    private String email;

    public EmailChangedEvent(boolean changed, String email) {
        this.changed = changed;
        this.email = email;
    }

    public boolean isChanged() {
        return changed;
    }

    public String getEmail() {
        return email;
    }
}
