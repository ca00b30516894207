/*
 * One page of goods rows plus the cursor (pageNum, logicPageNum, lastId) and hasNext.
 * GoodsListPresenter.getGoodsList takes that cursor back to ask for the next page. It has getters
 * only.
 */
package com.jd.hyt.goods.bean;

import java.util.ArrayList;

public class GoodsListBean {

    private ArrayList<GoodsBean> dataList;
    private int pageNum;
    private int logicPageNum;
    private int lastId;
    private boolean hasNext;

    public ArrayList<GoodsBean> getDataList() {
        return dataList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getLogicPageNum() {
        return logicPageNum;
    }

    public int getLastId() {
        return lastId;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
