/*
 * A rank reply: a status code and a list of DataBean entries, each with category, rankId and id
 * strings. Only DataBean is Serializable, so a single entry can go through Java serialization but
 * the wrapper cannot.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class RankDataBean {

    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {

        private String category;
        private String rankId;
        private String id;

        public String getCategory() {
            return category;
        }

        public String getRankId() {
            return rankId;
        }

        public String getId() {
            return id;
        }
    }
}
