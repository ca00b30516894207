/*
 * Wraps one record of five strings: a sku id, a serial code, a sku URL, an H5 URL and an id. Only
 * getters exist.
 */
package com.jd.hyt.bean;

public class JsToAppBean {

    /**
     * Stays null until it is filled from outside, so callers must check it before calling the
     * record's getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String skuId;
        private String serialCode;
        private String skuUrl;
        private String h5Url;
        private String id;

        public String getSkuId() {
            return skuId;
        }

        public String getSerialCode() {
            return serialCode;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getId() {
            return id;
        }
    }
}
