/*
 * Models a clock-in log reply in nested levels: the outer object holds DataBeanX, whose data list
 * holds one DataBean per entry. Readers must call getData().getData() and null-check each level,
 * since nothing here creates the wrapper or the list.
 */
package com.jd.hyt.bean;

import java.util.List;

public class ClockInStorsLogBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The list stays null, not empty, unless it is filled, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String dt;
            private String text;
            private String shop_id;
            private String phone;
            private String address;
            private String name;
            private String id;
            /**
             * clock_status is an int, so a missing value reads as 0.
             */
            private int clock_status;

            public String getDt() {
                return dt;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public int getClock_status() {
                return clock_status;
            }
        }
    }
}
