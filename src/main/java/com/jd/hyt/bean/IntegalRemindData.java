/*
 * Holds one record of three strings: point, act name and shop product.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class IntegalRemindData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only this inner record is Serializable, so it can be serialized on its own but the outer
     * wrapper cannot.
     */
    public static class DataBean implements Serializable {

        private String point;
        private String actName;
        private String shopProduct;

        public String getPoint() {
            return point;
        }

        public String getActName() {
            return actName;
        }

        public String getShopProduct() {
            return shopProduct;
        }
    }
}
