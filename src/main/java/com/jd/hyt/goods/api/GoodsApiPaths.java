package com.jd.hyt.goods.api;

/**
 * Function ids of GoodsApi. No first-commit file names the category list's id: it stays empty.
 */
public interface GoodsApiPaths {

    String CATEGORY_LIST = "";
}
