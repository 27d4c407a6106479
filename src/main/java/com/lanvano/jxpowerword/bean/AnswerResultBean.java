/*
 * Holds one numbered answer beside its expected standard and reports whether it is right, letting
 * an explicit verdict override the string comparison.
 */
package com.lanvano.jxpowerword.bean;

import android.text.TextUtils;

public class AnswerResultBean {

    private String no;
    private String answer;
    private String standard;
    /**
     * Null means no verdict was set, so isRight falls back to comparing answer with standard.
     */
    private Boolean right = null;

    public AnswerResultBean() {
    }

    public AnswerResultBean(String no, String answer, String standard) {
        this.no = no;
        this.answer = answer;
        this.standard = standard;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public boolean isRight() {
        // TextUtils.equals treats two nulls as equal; for example, answer "B" and standard "B"
        // give true unless setRight(false) was called.
        return right != null ? right : TextUtils.equals(answer, standard);
    }

    public void setRight(Boolean right) {
        this.right = right;
    }
}
