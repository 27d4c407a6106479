/*
 * One page of system messages, each RowsBean holding a title, body and creation time as text. rows
 * has no initializer and stays null until deserialization sets it.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * 系统消息分页
 */
public class SystemMessageBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
