/*
 * Wraps a ResultBean that carries a shop id string; result is null when unset.
 */
package com.jd.hyt.bean;

public class ShopInfoByPinModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
