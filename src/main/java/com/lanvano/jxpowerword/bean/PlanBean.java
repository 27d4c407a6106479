/*
 * Wraps MyPlanBean rows; getRows returns the stored list itself, or null if unset.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

public class PlanBean {
    private List<MyPlanBean> rows;

    public List<MyPlanBean> getRows() {
        return rows;
    }

    public void setRows(List<MyPlanBean> rows) {
        this.rows = rows;
    }
}
