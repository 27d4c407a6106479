/*
 * Pairs one way of earning points with its score, both as text, fixed once in the constructor.
 */
package com.lanvano.jxpowerword.bean;

/**
 * 积分获取途径和分值
 */
public class EarnScoreBean {
    private String way;
    private String score;

    public EarnScoreBean(String way, String score) {
        this.way = way;
        this.score = score;
    }

    public String getWay() {
        return way;
    }

    public String getScore() {
        return score;
    }
}
