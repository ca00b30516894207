package com.jd.hyt.goods.api;

/**
 * Function ids of GoodsApi. The category list's id is empty.
 */
public interface GoodsApiPaths {

    String CATEGORY_LIST = "";
}
