/*
 * Holds one option as a key, a value and a flag, the innermost level under WorkTopicOptBean's
 * selectOps list.
 */
package com.lanvano.jxpowerword.bean;

public class WorkTopicOptsBean {

    private String selectKey;
    private String selectVal;
    /**
     * Reads false until set, and its accessors make the bean property "answer".
     */
    private boolean isAnswer;

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    public String getSelectVal() {
        return selectVal;
    }

    public void setSelectVal(String selectVal) {
        this.selectVal = selectVal;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }
}
