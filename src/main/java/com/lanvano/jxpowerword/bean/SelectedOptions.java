package com.lanvano.jxpowerword.bean;

import com.lanvano.jxpowerword.bean.dao.Option;

import java.io.Serializable;
import java.util.List;

/**
 * One sub-question of an L-Z listening part with its choices, stored as JSON inside Listen.
 */
public class SelectedOptions implements Serializable {
    static final long serialVersionUID = 85;

    private String title;//小题
    private String nolCode;//小题的编号
    private List<Option> options;//选项

    public SelectedOptions(String title, String nolCode, List<Option> options) {
        this.title = title;
        this.nolCode = nolCode;
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public String getNolCode() {
        return nolCode;
    }

    public List<Option> getOptions() {
        return options;
    }
}
