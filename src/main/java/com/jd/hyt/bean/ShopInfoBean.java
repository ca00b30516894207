/*
 * One shop record: name, phone, address, contacts and id as strings, plus an int audit status.
 * ShopModel's page rows are lists of it, and auditStatus is 0 when unset.
 */
package com.jd.hyt.bean;

public class ShopInfoBean {

    private String name;
    private String phone;
    private String address;
    private String contacts;
    private int auditStatus;
    private String id;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getId() {
        return id;
    }
}
