/*
 * Read-only points entry: its name, the points as text and the creation time as text.
 */
package com.lanvano.jxpowerword.bean;

/**
 * 一条积分明细
 */
public class ScoreDetailBean {
    private String integralName;
    private String integral;
    private String createTime;

    public String getIntegralName() {
        return integralName;
    }

    public String getIntegral() {
        return integral;
    }

    public String getCreateTime() {
        return createTime;
    }
}
