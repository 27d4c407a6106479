/*
 * Pairs a Boolean flag with a result string; it can be built empty and filled through setters, or
 * built with both values at once.
 */
package com.lanvano.jxpowerword.bean;

import java.io.Serializable;

public class WordRes implements Serializable {

    /**
     * A Boolean wrapper, so after the no-argument constructor getRight returns null, and unboxing
     * it into a boolean would throw a NullPointerException.
     */
    private Boolean right;
    private String res;

    public WordRes() {

    }

    public WordRes(Boolean right, String res) {
        this.right = right;
        this.res = res;
    }

    public Boolean getRight() {
        return right;
    }

    public void setRight(Boolean right) {
        this.right = right;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
