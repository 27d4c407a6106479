/*
 * One page of homework; rows is null until deserialization fills it.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * 作业列表的一页：{"rows":[WorkBean...]}
 */
public class WorkMainBean {
    private List<WorkBean> rows;

    public List<WorkBean> getRows() {
        return rows;
    }
}
