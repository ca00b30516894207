package com.jd.hyt.goods.bean;

public class FiltraBean {

    private int id;
    private String priceFieid;

    /** One choice of a sort popup: a product source id, or a price sort field. */
    public FiltraBean(int id, String priceFieid) {
        this.id = id;
        this.priceFieid = priceFieid;
    }

    public int getId() {
        return id;
    }

    public String getPriceFieid() {
        return priceFieid;
    }
}
