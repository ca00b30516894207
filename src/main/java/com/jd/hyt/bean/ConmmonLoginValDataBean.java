/*
 * Holds a login-validation reply: an int status and a DataBean with is_reg, shop_state and
 * close_msg, all read-only.
 */
package com.jd.hyt.bean;

public class ConmmonLoginValDataBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both ints here read 0 when missing.
         */
        private int is_reg;
        private int shop_state;
        private String close_msg;

        public int getIs_reg() {
            return is_reg;
        }

        public int getShop_state() {
            return shop_state;
        }

        public String getClose_msg() {
            return close_msg;
        }
    }
}
