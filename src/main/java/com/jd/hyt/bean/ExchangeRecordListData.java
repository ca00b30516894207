/*
 * Models exchange records grouped by month: a status and a message, then DataBeanX holding a list
 * of DataBean groups. Each group has a month label, a sameMonth flag, a consumePoints total and a
 * list of OrderListBean orders with a photo, name, pay point and order time.
 */
package com.jd.hyt.bean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordListData {

    private DataBeanX data;
    private int status;
    private String msg;

    public DataBeanX getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String month;
            /**
             * month and sameMonth have setters, so callers can relabel or mark a group after
             * filling; the rest is read-only.
             */
            private boolean sameMonth;
            /**
             * orderList is declared as ArrayList, so any value assigned to it must be an
             * ArrayList, not another List type.
             */
            private ArrayList<OrderListBean> orderList;
            /**
             * consumePoints is text stored apart from the orders' payPoint values; nothing here
             * sums or checks them against each other.
             */
            private String consumePoints;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public boolean isSameMonth() {
                return sameMonth;
            }

            public void setSameMonth(boolean sameMonth) {
                this.sameMonth = sameMonth;
            }

            public ArrayList<OrderListBean> getOrderList() {
                return orderList;
            }

            public String getConsumePoints() {
                return consumePoints;
            }

            public static class OrderListBean {

                private String photoUrl;
                private String name;
                private String payPoint;
                private String orderTime;

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public String getName() {
                    return name;
                }

                public String getPayPoint() {
                    return payPoint;
                }

                public String getOrderTime() {
                    return orderTime;
                }
            }
        }
    }
}
