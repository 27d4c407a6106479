/*
 * Represents one option group under a sub-question: its name, text, analysis, score and the codes
 * that place it. It sits between EXTSelectTopic, which finds it by topicCode and workcode, and
 * EXOptions, which getSelectOps finds by using this object's nolCode as their pnolCode. A group is
 * therefore the parent of its options through nolCode and a child of a sub-question through
 * topicCode.
 */
package com.lanvano.jxpowerword.bean.dao;

import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.dao.EXOptionsDao;

import java.io.Serializable;
import java.util.List;

public class EXTopicOptions implements Serializable {
    static final long serialVersionUID = 43;
    private Long id;//id
    private String workcode;//作业的唯一编号（必填）
    private String topicCode;//题目的唯一编号（必填）
    private String nolCode;//选择的唯一编号 （必填）
    private String pnolCode;//题目的唯一编号 （必填）
    private String nolName;//题目的名称 （必填）
    private String subToic;//题目（必填）
    private String analysis;//题目的分析（必填）
    private String topicScore;//题目的分值 (非必填)

    /**
     * Transient, so Java serialization and default Gson both skip it.
     */
    private transient List<EXOptions> selectOps;


    /**
     * topicCode is the last parameter, after topicScore, and nolCode comes before pnolCode, so
     * positional calls must follow this order rather than the field order.
     */
    public EXTopicOptions(Long id, String workcode, String nolCode, String pnolCode, String nolName, String subToic, String analysis, String topicScore, String topicCode) {
        this.id = id;
        this.workcode = workcode;
        this.nolCode = nolCode;
        this.pnolCode = pnolCode;
        this.nolName = nolName;
        this.subToic = subToic;
        this.analysis = analysis;
        this.topicScore = topicScore;
        this.topicCode = topicCode;
    }

    public EXTopicOptions() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkcode() {
        return this.workcode;
    }

    public void setWorkcode(String workcode) {
        this.workcode = workcode;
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

    public String getNolName() {
        return this.nolName;
    }

    public void setNolName(String nolName) {
        this.nolName = nolName;
    }

    public String getSubToic() {
        return this.subToic;
    }

    public void setSubToic(String subToic) {
        this.subToic = subToic;
    }

    public String getAnalysis() {
        return this.analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getTopicScore() {
        return this.topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    /**
     * Runs a new query on each call through the session from MyApplication.getDaoInstant(), with
     * no caching and no empty check. It returns EXOptions whose pnolCode equals this nolCode and
     * whose workcode equals this workcode, with both conditions required. Example: nolCode "N7"
     * and workcode "W1" return the options saved with pnolCode "N7" under work "W1"; an option
     * with the same pnolCode in work "W2" is left out.
     */
    public List<EXOptions> getSelectOps() {
        return MyApplication.getDaoInstant().getEXOptionsDao().queryBuilder()
                .where(EXOptionsDao.Properties.PnolCode.eq(nolCode), EXOptionsDao.Properties.Workcode.eq(workcode))
                .list();
    }

    public void setSelectOps(List<EXOptions> selectOps) {
        this.selectOps = selectOps;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }
}
