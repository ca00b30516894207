/*
 * Carries one entry of a commission goods page: sku id, image path, name and price, each with a
 * getter and a setter.
 */
package com.jd.hyt.mallnew.bean;

import java.io.Serializable;

public class CommissionGoodsModel {

    /**
     * Being Serializable lets an entry be put into an Intent or Bundle as a whole. The outer class
     * is not Serializable.
     */
    public static class PageListBean implements Serializable {

        private String skuid;
        private String imagePath;
        private String name;
        /**
         * The price is a boxed Double, so a missing price stays null, and unboxing it to a double
         * then throws a NullPointerException.
         */
        private Double price;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }
    }
}
