/*
 * Holds only the nested DiqinManagerBean, which gives a user type string.
 */
package com.jd.hyt.bean;

public class UserBaseInfoModel {

    public static class DiqinManagerBean {

        private String userType;

        public String getUserType() {
            return userType;
        }
    }
}
