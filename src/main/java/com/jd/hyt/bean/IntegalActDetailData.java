/*
 * Holds a status code, a message, and a record that pairs a rule text with a list of product rows.
 * Each row is a gmv string and a name.
 */
package com.jd.hyt.bean;

import java.util.List;

public class IntegalActDetailData {

    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ProdListBean> prodList;
        private String rule;

        public List<ProdListBean> getProdList() {
            return prodList;
        }

        public String getRule() {
            return rule;
        }

        public static class ProdListBean {

            private String gmv;
            /**
             * Named with an underscore, unlike the fields around it, so its getter is
             * getSku_name().
             */
            private String sku_name;

            public String getGmv() {
                return gmv;
            }

            public String getSku_name() {
                return sku_name;
            }
        }
    }
}
