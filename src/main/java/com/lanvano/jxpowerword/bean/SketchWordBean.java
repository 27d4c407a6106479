package com.lanvano.jxpowerword.bean;

import java.io.Serializable;

/**
 * A dictated word and whether it was written right; handed to the result screen.
 */
public class SketchWordBean implements Serializable {
    private String word;
    private boolean right;

    public SketchWordBean(String word, boolean right) {
        this.word = word;
        this.right = right;
    }

    public String getWord() {
        return word;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
