/*
 * A tab entry with a label, an id and a selected flag, all set by the constructor and all
 * changeable through setters. Unlike ShopListFilterBean it is not Serializable, and its id and
 * name can be rewritten.
 */
package com.jd.hyt.bean;

public class ShopTabBean {

    private int id;
    private boolean select;
    private String nameStr;

    public ShopTabBean(String nameStr, int id, boolean select) {
        this.nameStr = nameStr;
        this.id = id;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }
}
