/*
 * Holds an int asset fee inside a nested data object; both have only getters.
 */
package com.jd.hyt.bean;

public class AccountShoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int assetFee;

        public int getAssetFee() {
            return assetFee;
        }
    }
}
