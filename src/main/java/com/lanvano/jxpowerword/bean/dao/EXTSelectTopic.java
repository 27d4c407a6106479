/*
 * Stores one sub-question of a work: its prompt, reference answer, analysis, score and a type
 * code, plus the codes that link it to its work, parent and topic. getSelectOps turns the
 * topicCode and workCode pair into a database lookup of the EXTopicOptions under this
 * sub-question. Each of those groups in turn loads its own EXOptions, so the three classes form a
 * chain joined only by matching code strings. The int type field sits beside the string
 * subTopicType, and nothing in this class derives one from the other.
 */
package com.lanvano.jxpowerword.bean.dao;

import android.text.TextUtils;

import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.dao.EXTopicOptionsDao;

import java.util.ArrayList;
import java.util.List;

public class EXTSelectTopic {
    static final long serialVersionUID = 51;
    Long id;//id
    private String workCode;//作业的唯一编号
    private String nolCode;//参考答案的唯一编号
    private String topicCode;//试题的唯一编号
    private String pnolCode;//父类的唯一编号
    /**
     * Kept as text, so any arithmetic on the score needs the caller to parse it first.
     */
    private String topicScore;//该题目的分数
    private String subTopicType;//设题type （‘T’:判断题，‘1’：单选,‘2’：多选，‘W’：英译中，‘Z’：中译英，‘S’：简答）
    private String nolName;//问题
    private String subTopic;//参考答案
    private String analysis;//解析
    /**
     * Transient and not taken by either constructor, so it stays 0 until setType is called.
     */
    private transient int type;//它的类型 0 判断 1 单选 2 多选 3 中文 4英文 5简答
    private transient List<EXTopicOptions> selectOps;

    /**
     * Argument order differs from field order: topicCode comes ninth, after subTopic, so
     * positional calls must follow this signature.
     */
    public EXTSelectTopic(Long id, String workCode, String nolCode, String pnolCode, String topicScore, String subTopicType, String nolName, String subTopic, String topicCode, String analysis) {
        this.id = id;
        this.workCode = workCode;
        this.nolCode = nolCode;
        this.pnolCode = pnolCode;
        this.topicScore = topicScore;
        this.subTopicType = subTopicType;
        this.nolName = nolName;
        this.subTopic = subTopic;
        this.topicCode = topicCode;
        this.analysis = analysis;
    }

    public EXTSelectTopic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkCode() {
        return this.workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public String getNolCode() {
        return this.nolCode;
    }

    public void setNolCode(String nolCode) {
        this.nolCode = nolCode;
    }

    public String getPnolCode() {
        return this.pnolCode;
    }

    public void setPnolCode(String pnolCode) {
        this.pnolCode = pnolCode;
    }

    public String getTopicScore() {
        return this.topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    public String getSubTopicType() {
        return this.subTopicType;
    }

    public void setSubTopicType(String subTopicType) {
        this.subTopicType = subTopicType;
    }

    public String getNolName() {
        return this.nolName;
    }

    public void setNolName(String nolName) {
        this.nolName = nolName;
    }

    public String getSubTopic() {
        return this.subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public String getTopicCode() {
        return this.topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getAnalysis() {
        return this.analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns a fresh empty list when topicCode is null or empty, without touching the database.
     * Otherwise each call runs a new query through the session from MyApplication.getDaoInstant().
     * The query matches EXTopicOptions rows whose topicCode equals this topicCode and whose
     * workcode equals this workCode, and greenDAO combines the two conditions with AND. Example:
     * topicCode "T1" and workCode "W1" return only groups stored under both, so a group with
     * topicCode "T1" in work "W2" is left out.
     */
    public List<EXTopicOptions> getSelectOps() {
        if (TextUtils.isEmpty(topicCode)) {
            return new ArrayList<>();
        }
        return MyApplication.getDaoInstant().getEXTopicOptionsDao().queryBuilder()
                .where(EXTopicOptionsDao.Properties.TopicCode.eq(topicCode), EXTopicOptionsDao.Properties.Workcode.eq(workCode))
                .list();
    }

    public void setSelectOps(List<EXTopicOptions> selectOps) {
        this.selectOps = selectOps;
    }
}
