/*
 * A user address reply: a status code, a message, and a DataBean with name, phone, address and
 * street strings. address and addressStreet are separate fields, and nothing here combines them.
 */
package com.jd.hyt.bean;

public class UserAddressDataBean {

    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String name;
        private String phone;
        private String address;
        private String addressStreet;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressStreet() {
            return addressStreet;
        }
    }
}
