/*
 * Models a record history grouped by month: a status and a message, then DataBeanX with a list of
 * DataBean groups. Each group holds yearMonth, month, a sameMonth flag, a total and a list of
 * RecordRespBean records with an order number, pay point and creation time.
 */
package com.jd.hyt.bean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeBeanRecordData {

    private int status;
    private String msg;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String yearMonth;
            /**
             * month and sameMonth are writable while the other fields are read-only, so callers
             * can set these two after filling.
             */
            private String month;
            private boolean sameMonth;
            private String total;
            /**
             * recordResp is typed as ArrayList, not List, so any value assigned to it must be an
             * ArrayList instance.
             */
            private ArrayList<RecordRespBean> recordResp;

            public String getYearMonth() {
                return yearMonth;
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

            public String getTotal() {
                return total;
            }

            public ArrayList<RecordRespBean> getRecordResp() {
                return recordResp;
            }

            public static class RecordRespBean {

                private String orderNum;
                private String payPoint;
                private String gmtCreate;

                public String getOrderNum() {
                    return orderNum;
                }

                public String getPayPoint() {
                    return payPoint;
                }

                public String getGmtCreate() {
                    return gmtCreate;
                }
            }
        }
    }
}
