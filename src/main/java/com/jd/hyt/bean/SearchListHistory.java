/*
 * Search history as a DataBean holding a list of past query strings; both levels are null until
 * filled.
 */
package com.jd.hyt.bean;

import java.util.List;

public class SearchListHistory {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> historyList;

        public List<String> getHistoryList() {
            return historyList;
        }
    }
}
