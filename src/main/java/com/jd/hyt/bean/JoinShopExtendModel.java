/*
 * Holds six read-only strings describing a shop and its merchant: address, contact, role name,
 * role id, shop name and merchant name. The role id is a String, not a number.
 */
package com.jd.hyt.bean;

public class JoinShopExtendModel {

    private String address;
    private String contact;
    private String roleName;
    private String shopName;
    private String merchantName;
    private String roleId;

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getRoleId() {
        return roleId;
    }
}
