/*
 * Holds a DataBean of four amount and count values plus fwsUrl, all as Strings.
 */
package com.jd.hyt.bean;

public class FwsAppDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The money and customer-count values are text, so check them for null and parse them
         * before any calculation.
         */
        private String msellMoney;
        private String customerNum;
        private String brandMoney;
        private String profitMoney;
        private String fwsUrl;

        public String getMsellMoney() {
            return msellMoney;
        }

        public String getCustomerNum() {
            return customerNum;
        }

        public String getBrandMoney() {
            return brandMoney;
        }

        public String getProfitMoney() {
            return profitMoney;
        }

        public String getFwsUrl() {
            return fwsUrl;
        }
    }
}
