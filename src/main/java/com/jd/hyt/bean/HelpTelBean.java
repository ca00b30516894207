/*
 * Wraps a status code and one nested record of three strings: two telephone fields and an image
 * URL field. Every field is private and only read by the getters here.
 */
package com.jd.hyt.bean;

public class HelpTelBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String managerTel;
        private String customerServiceTel;
        private String qrCodeUrl;

        public String getManagerTel() {
            return managerTel;
        }

        public String getCustomerServiceTel() {
            return customerServiceTel;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }
}
