package com.lanvano.jxpowerword.bean;

/**
 * The update check's answer: the update file's address, the new version, its notes, isForce
 * (1 lets the user put the update off) and the release id.
 */
public class UpVersionBean {
    private String softPath;
    private String versions;
    private String content;
    private int isForce;
    private int id;

    public String getSoftPath() {
        return softPath;
    }

    public String getVersions() {
        return versions;
    }

    public String getContent() {
        return content;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getId() {
        return id;
    }
}
