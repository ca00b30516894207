/*
 * Parsed stock-list answer. result holds skuDtoList, whose entries each carry parCode, locCode,
 * sourceSkuId and description strings, and msg holds the server's message. There are no setters.
 * Any getter returns null when its field was absent from the answer.
 */
package com.jd.hyt.qumei.bean;

import java.util.List;

public class StockBean {

    private ResultBean result;
    private String msg;

    public ResultBean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public static class ResultBean {

        private List<SkuDtoListBean> skuDtoList;

        public List<SkuDtoListBean> getSkuDtoList() {
            return skuDtoList;
        }

        public static class SkuDtoListBean {

            private String parCode;
            private String locCode;
            private String sourceSkuId;
            private String description;

            public String getParCode() {
                return parCode;
            }

            public String getLocCode() {
                return locCode;
            }

            public String getSourceSkuId() {
                return sourceSkuId;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
