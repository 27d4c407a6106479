/*
 * Holds the submitted photo paths as one string; setPath replaces them all at once.
 */
package com.lanvano.jxpowerword.bean;

/**
 * 已提交的拍照作业：path为图片地址，多张以逗号分隔
 */
public class ShowPicBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
