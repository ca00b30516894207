/*
 * A shop detail report: a success flag, a ShopReport whose rows list holds ShopDetailRow entries,
 * and a ShopDetail with a shop name and a name. ShopDetailRow has no fields, so rows yield only
 * their count and positions.
 */
package com.jd.hyt.bean;

import java.util.List;

public class ShopDetailReportBean {

    private boolean success;
    private ShopReport shopReport;
    private ShopDetail shopDetail;

    public boolean isSuccess() {
        return success;
    }

    public ShopReport getShopReport() {
        return shopReport;
    }

    public ShopDetail getShopDetail() {
        return shopDetail;
    }

    public static class ShopReport {

        private List<ShopDetailRow> rows;

        public List<ShopDetailRow> getRows() {
            return rows;
        }
    }

    public static class ShopDetailRow {
    }

    public static class ShopDetail {

        private String shopName;
        private String name;

        public String getShopName() {
            return shopName;
        }

        public String getName() {
            return name;
        }
    }
}
