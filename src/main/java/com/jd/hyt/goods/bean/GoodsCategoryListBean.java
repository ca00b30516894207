/*
 * Answer type of GoodsApi.post, holding only an int code.
 */
package com.jd.hyt.goods.bean;

public class GoodsCategoryListBean {

    private int code;

    public int getCode() {
        return code;
    }
}
