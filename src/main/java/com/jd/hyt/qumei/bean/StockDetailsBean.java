/*
 * Carries a list of stock entries on top of BaseData, with plain getters and setters and no
 * checks. Each entry holds two codes, a description, an available quantity and a source SKU id.
 */
package com.jd.hyt.qumei.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class StockDetailsBean extends BaseData {

    /**
     * Null when never set, so readers must check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String description;
        private String locCode;
        private String parCode;
        /**
         * The only numeric field; it reads 0 when unset, so 0 can mean either nothing available or
         * no value given.
         */
        private int qtyAvailable;
        /**
         * Kept as a String, so ids are compared and passed on as text, not as numbers.
         */
        private String sourceSkuId;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLocCode() {
            return locCode;
        }

        public void setLocCode(String locCode) {
            this.locCode = locCode;
        }

        public String getParCode() {
            return parCode;
        }

        public void setParCode(String parCode) {
            this.parCode = parCode;
        }

        public int getQtyAvailable() {
            return qtyAvailable;
        }

        public void setQtyAvailable(int qtyAvailable) {
            this.qtyAvailable = qtyAvailable;
        }

        public String getSourceSkuId() {
            return sourceSkuId;
        }

        public void setSourceSkuId(String sourceSkuId) {
            this.sourceSkuId = sourceSkuId;
        }
    }
}
