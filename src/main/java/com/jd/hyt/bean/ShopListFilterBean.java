/*
 * A filter choice in a shop list: label text, a numeric id and a selected flag, all set by the
 * constructor. Only select can change afterwards, through setSelect, and the bean is Serializable
 * so it can be passed whole.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class ShopListFilterBean implements Serializable {

    private boolean select;
    private String nameStr;
    private int id;

    public ShopListFilterBean(String nameStr, int id, boolean select) {
        this.nameStr = nameStr;
        this.id = id;
        this.select = select;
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

    public int getId() {
        return id;
    }
}
