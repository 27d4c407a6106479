/*
 * One page of topic discussions; rows is null until deserialization fills it.
 */
package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * 话题分页
 */
public class TopicDiscussionMainBean {
    private List<TopicDiscussionBean> rows;

    public List<TopicDiscussionBean> getRows() {
        return rows;
    }
}
