/*
 * Maps a mark to the name of the file last downloaded for it, with a Long row key. It has plain
 * accessors only and no checks for null or duplicate marks.
 */
package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;

/**
 * The address of a file last downloaded, found by its mark.
 */
public class DowmFileTable implements Serializable {
    static final long serialVersionUID = 79;

    /**
     * A boxed Long, so an object not yet stored can leave it null.
     */
    private Long id;//id
    private String fileName;//下载的文件
    private String mark;//文件的标记

    public DowmFileTable() {
    }

    public DowmFileTable(Long id, String fileName, String mark) {
        this.id = id;
        this.fileName = fileName;
        this.mark = mark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
