/*
 * One page of practice exercises. rows has no initializer, so it is null until deserialization
 * sets it. Each RowsBean holds an exercise's code, name and status text.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * 练习列表（分页）
 */
public class PracticeListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String exercisesCode;
        private String exercisesName;
        private String exerciseStatus;//"1" 已提交

        public String getExercisesCode() {
            return exercisesCode;
        }

        public String getExercisesName() {
            return exercisesName;
        }

        public String getExerciseStatus() {
            return exerciseStatus;
        }
    }
}
