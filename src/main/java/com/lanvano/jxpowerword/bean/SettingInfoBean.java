/*
 * A training setting: a code, one parameter as text, and nested SetingListBean entries, each again
 * a code and one text parameter. Counts arrive as strings, so callers must parse setParm1 before
 * using it as a number.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * 训练的配置：ZHXL 综合训练各题型的题数，CHCS 词汇测试的单词数
 */
public class SettingInfoBean {
    private String setCode;
    private String setParm1;
    private List<SetingListBean> setingList;

    public String getSetCode() {
        return setCode;
    }

    public String getSetParm1() {
        return setParm1;
    }

    public List<SetingListBean> getSetingList() {
        return setingList;
    }

    public static class SetingListBean {
        private String setCode;
        private String setParm1;

        public String getSetCode() {
            return setCode;
        }

        public String getSetParm1() {
            return setParm1;
        }
    }
}
