/*
 * Row of a task's shop assignment list with getters only: store, contact, phone, address, visitor
 * and status. AssignShopSelectedList tracks these rows by identity, since there is no equals
 * override.
 */
package com.jd.hyt.diqin.visittask.bean;

public class TaskAssignShopBean {

    private String storeName;
    private String contactName;
    private String mobileEncrypt;
    private String storeAddress;
    private String visitor;
    /**
     * An unset status reads 0.
     */
    private int storeStatus;

    public String getStoreName() {
        return storeName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getMobileEncrypt() {
        return mobileEncrypt;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getVisitor() {
        return visitor;
    }

    public int getStoreStatus() {
        return storeStatus;
    }
}
