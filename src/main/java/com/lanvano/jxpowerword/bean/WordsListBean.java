/*
 * One vocabulary test item: the question, the correct answer, the chosen answer and whether they
 * matched, fixed at construction. Serializable so instances can be put in an Intent.
 */
package com.lanvano.jxpowerword.bean;

import java.io.Serializable;

/**
 * 词汇测试的一题：题目、正确答案、所选答案、是否答对
 */
public class WordsListBean implements Serializable {
    private String title;
    private String ans;
    private String res;
    /**
     * A boxed Boolean may be null, and unboxing a null getRight() into boolean throws
     * NullPointerException.
     */
    private Boolean right;

    public WordsListBean(String title, String ans, String res, Boolean right) {
        this.title = title;
        this.ans = ans;
        this.res = res;
        this.right = right;
    }

    public String getTitle() {
        return title;
    }

    public String getAns() {
        return ans;
    }

    public String getRes() {
        return res;
    }

    public Boolean getRight() {
        return right;
    }
}
