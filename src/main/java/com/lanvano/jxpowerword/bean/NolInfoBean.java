/*
 * Records one entry linking an exercise, by code and name, to a named item and a topic, together
 * with that entry's score. Ids and nolCode are numbers, while codes, names and the score are
 * strings.
 */
package com.lanvano.jxpowerword.bean;

public class NolInfoBean {

    private int id;
    private String exercisesCode;
    private String exercisesName;
    private String nolName;
    /**
     * A long, so codes beyond the int range fit; it defaults to 0 when unset.
     */
    private long nolCode;
    /**
     * The int topicId sits beside the string topicCode; this class keeps them independent and
     * never checks that they match.
     */
    private int topicId;
    private String topicCode;
    private String score;

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExercisesCode() {
        return exercisesCode;
    }

    public void setExercisesCode(String exercisesCode) {
        this.exercisesCode = exercisesCode;
    }

    public String getExercisesName() {
        return exercisesName;
    }

    public void setExercisesName(String exercisesName) {
        this.exercisesName = exercisesName;
    }

    public String getNolName() {
        return nolName;
    }

    public void setNolName(String nolName) {
        this.nolName = nolName;
    }

    public long getNolCode() {
        return nolCode;
    }

    public void setNolCode(long nolCode) {
        this.nolCode = nolCode;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
