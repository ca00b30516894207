/*
 * Hot search words: a list of items, each carrying only its display text; the list may be null.
 */
package com.jd.hyt.bean;

import java.util.List;

public class SearchHotWordDataBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String text;

        public String getText() {
            return text;
        }
    }
}
