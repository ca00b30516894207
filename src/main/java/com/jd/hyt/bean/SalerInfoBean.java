/*
 * A list of orders, each giving only a clerk id string; the list is null until filled.
 */
package com.jd.hyt.bean;

import java.util.List;

public class SalerInfoBean {

    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean {

        private String clerkId;

        public String getClerkId() {
            return clerkId;
        }
    }
}
