/*
 * A ranked goods list nested two levels deep: a status plus DataBeanX, whose own list holds
 * DataBean products with sku, name, image and price strings and purchase and commission flags. A
 * product is reached through getData().getData(), and either level is null when unset.
 */
package com.jd.hyt.bean;

import java.util.List;

public class RankListDataBean {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String sku;
            private boolean ifPurchase;
            private boolean ifCommission;
            private String imageUrl;
            private String goodsName;
            /**
             * stationPrice is a string, so any arithmetic on it needs parsing first.
             */
            private String stationPrice;

            public String getSku() {
                return sku;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getStationPrice() {
                return stationPrice;
            }
        }
    }
}
