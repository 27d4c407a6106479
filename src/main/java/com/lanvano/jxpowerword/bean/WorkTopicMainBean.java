/*
 * A downloaded homework file's code and its question list; both stay null until deserialization
 * sets them.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * 下载的作业文件：作业编码与题目列表
 */
public class WorkTopicMainBean {
    private String workCode;
    private List<WorkTopicBean> topicList;

    public String getWorkCode() {
        return workCode;
    }

    public List<WorkTopicBean> getTopicList() {
        return topicList;
    }
}
