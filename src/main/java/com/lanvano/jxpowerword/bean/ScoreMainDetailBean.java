/*
 * One page of points entries; rows is null until deserialization fills it.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * 积分明细分页
 */
public class ScoreMainDetailBean {
    private List<ScoreDetailBean> rows;

    public List<ScoreDetailBean> getRows() {
        return rows;
    }
}
