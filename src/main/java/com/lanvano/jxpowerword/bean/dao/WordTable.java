package com.lanvano.jxpowerword.bean.dao;

import java.io.Serializable;

/**
 * A table the session registers; no field beyond its key is used.
 */
public class WordTable implements Serializable {
    static final long serialVersionUID = 82;

    private Long id;//id

    public WordTable() {
    }

    public WordTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
