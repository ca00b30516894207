/*
 * Holds a result record with two parts, a shop part and a merchant part. The shop part has an int
 * audit status, address pieces from province down to street and detail, a department id, name and
 * number, and two key strings. The merchant part repeats the department fields and has its own int
 * audit value. Both audit values are ints, so a missing one reads as 0.
 */
package com.jd.hyt.bean;

public class JoinShopModel {

    /**
     * Named result rather than data, and there is no status field beside it, so this wrapper
     * itself carries no success code.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private MarketShopBean marketShop;
        private MarketMerchantBean marketMerchant;

        public MarketShopBean getMarketShop() {
            return marketShop;
        }

        public MarketMerchantBean getMarketMerchant() {
            return marketMerchant;
        }

        public static class MarketShopBean {

            private int auditStatus;
            private String shopAddressProvinceName;
            private String shopAddressCityName;
            private String shopAddressCountryName;
            private String shopAddressDetail;
            private String shopAddressStreetName;
            /**
             * The same three department fields appear in both parts, and nothing here links them
             * or checks them against each other.
             */
            private String departId;
            private String jdpayDesKey;
            private String jdpayRsaKey;
            private String departName;
            private String departNo;

            public int getAuditStatus() {
                return auditStatus;
            }

            public String getShopAddressProvinceName() {
                return shopAddressProvinceName;
            }

            public String getShopAddressCityName() {
                return shopAddressCityName;
            }

            public String getShopAddressCountryName() {
                return shopAddressCountryName;
            }

            public String getShopAddressDetail() {
                return shopAddressDetail;
            }

            public String getShopAddressStreetName() {
                return shopAddressStreetName;
            }

            public String getDepartId() {
                return departId;
            }

            public String getJdpayDesKey() {
                return jdpayDesKey;
            }

            public String getJdpayRsaKey() {
                return jdpayRsaKey;
            }

            public String getDepartName() {
                return departName;
            }

            public String getDepartNo() {
                return departNo;
            }
        }

        public static class MarketMerchantBean {

            /**
             * Named audit here but auditStatus in the shop part, so the two getters differ:
             * getAudit() and getAuditStatus().
             */
            private int audit;
            private String departId;
            private String departName;
            private String departNo;

            public int getAudit() {
                return audit;
            }

            public String getDepartId() {
                return departId;
            }

            public String getDepartName() {
                return departName;
            }

            public String getDepartNo() {
                return departNo;
            }
        }
    }
}
