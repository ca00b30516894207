package com.jd.hyt.goods.bean;

public class FiltraBean {

    private int id;
    private String priceFieid;

    public int getId() {
        return id;
    }

    public String getPriceFieid() {
        return priceFieid;
    }
}
