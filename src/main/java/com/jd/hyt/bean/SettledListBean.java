/*
 * Holds a status code. The nested DataBeanX has no fields, and its DataBean (name, shop address
 * and creation time strings) is not reachable from the outer bean.
 */
package com.jd.hyt.bean;

public class SettledListBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public static class DataBeanX {

        public static class DataBean {

            private String name;
            private String shopaddressdetail;
            private String createTime;

            public String getName() {
                return name;
            }

            public String getShopaddressdetail() {
                return shopaddressdetail;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
