/*
 * Holds a unit name, a selected flag and an optional id; the shorter constructors pass to the
 * two-argument one, which sets only the flag and the name.
 */
package com.lanvano.jxpowerword.bean;

public class WordUnitBean {
    private String unitName;
    private Boolean isSelected;
    private Integer id;
    /**
     * Calls the two-argument constructor with false, so the flag is never null from this path.
     */
    public WordUnitBean(){
        this(false,"");
    }
    /**
     * Leaves id null; only the three-argument constructor sets it.
     */
    public WordUnitBean(Boolean isSelected,String unitName){
        this.isSelected=isSelected;
        this.unitName=unitName;
    }

    public WordUnitBean(String unitName){
        this(false,unitName);
    }

    public WordUnitBean(Integer id, Boolean isSelected,String unitName){
        this.id = id;
        this.isSelected=isSelected;
        this.unitName=unitName;
    }


    /**
     * Named getSelected, not isSelected, so the bean property is "selected" even though the field
     * is isSelected.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
