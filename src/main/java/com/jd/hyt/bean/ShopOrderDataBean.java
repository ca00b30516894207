/*
 * Shop orders: DataBeanX carries totalPage for paging and a list of DataBean entries. Those
 * entries have no fields, so only the list size is usable.
 */
package com.jd.hyt.bean;

import java.util.List;

public class ShopOrderDataBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int totalPage;
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
        }
    }
}
