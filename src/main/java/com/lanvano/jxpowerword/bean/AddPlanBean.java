package com.lanvano.jxpowerword.bean;

import java.io.Serializable;

/**
 * One chapter of a course: its id, name and number of words. Travels in intents as Serializable;
 * isCheck is the local selection state.
 */
public class AddPlanBean implements Serializable {
    private String chapterId;
    private String chapterName;
    private String chapterNumb;
    private boolean isCheck;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterNumb() {
        return chapterNumb;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
