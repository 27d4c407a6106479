/*
 * Holds a practice summary of duration, right and error counts and precision rate, all as strings.
 */
package com.lanvano.jxpowerword.bean;

public class PracticeResultBean {

    private String duration;
    private String errorCount;
    /**
     * Set independently of rightCount and errorCount; nothing here derives it, so it can differ
     * from what the two counts imply.
     */
    private String precisionRate;
    private String rightCount;

    public String getRightCount() {
        return rightCount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRightCount(String rightCount) {
        this.rightCount = rightCount;
    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public String getPrecisionRate() {
        return precisionRate;
    }

    public void setPrecisionRate(String precisionRate) {
        this.precisionRate = precisionRate;
    }
}
