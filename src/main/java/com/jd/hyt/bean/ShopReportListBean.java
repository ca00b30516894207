/*
 * A shop task report: a success flag and a ShopTaskReportBean whose rows each pair a shop id with
 * a task id.
 */
package com.jd.hyt.bean;

import java.util.List;

public class ShopReportListBean {

    private boolean success;
    private ShopTaskReportBean shopTaskReport;

    public boolean isSuccess() {
        return success;
    }

    public ShopTaskReportBean getShopTaskReport() {
        return shopTaskReport;
    }

    public static class ShopTaskReportBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            /**
             * Both ids are longs that are 0 when unset, unlike the string ids in
             * TaskReportListBean, so code moving ids between the two must convert them.
             */
            private long shopId;
            private long taskId;

            public long getShopId() {
                return shopId;
            }

            public long getTaskId() {
                return taskId;
            }
        }
    }
}
