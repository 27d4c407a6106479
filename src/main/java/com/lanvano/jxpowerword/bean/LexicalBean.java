package com.lanvano.jxpowerword.bean;

import java.util.List;

/**
 * One word category (subject type) with its courses, as getWordTypeInfo lists them.
 */
public class LexicalBean {
    private String subjectTypeName;
    private List<UintBean> subjectTypeList;

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public List<UintBean> getSubjectTypeList() {
        return subjectTypeList;
    }
}
