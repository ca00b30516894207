/*
 * A page of shops: PageBean holds the rows as ShopInfoBean records, and either the page or its
 * rows may be null.
 */
package com.jd.hyt.bean;

import java.util.List;

public class ShopModel {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<ShopInfoBean> rows;

        public List<ShopInfoBean> getRows() {
            return rows;
        }
    }
}
