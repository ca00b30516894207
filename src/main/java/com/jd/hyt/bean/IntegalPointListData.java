/*
 * Holds a status code, a message, and a record wrapping a list of point entries, reached by
 * getData().getData(). Each entry is ten strings, including month, type, count and creation time.
 * typeStr is the only field with a setter, so a caller can relabel an entry after reading it.
 */
package com.jd.hyt.bean;

import java.util.List;

public class IntegalPointListData {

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

            /**
             * month is stored on each entry rather than on a group, so grouping entries by month
             * is left to callers.
             */
            private String month;
            private String yhq;
            private String ysy;
            private String typeStr;
            private String actId;
            private String sourcePoint;
            private String createTime;
            private String type;
            /**
             * num is a String, so totals need parsing, and null or non-numeric text is not handled
             * here.
             */
            private String num;
            private String qudao;

            public String getMonth() {
                return month;
            }

            public String getYhq() {
                return yhq;
            }

            public String getYsy() {
                return ysy;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }

            public String getActId() {
                return actId;
            }

            public String getSourcePoint() {
                return sourcePoint;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getType() {
                return type;
            }

            public String getNum() {
                return num;
            }

            public String getQudao() {
                return qudao;
            }
        }
    }
}
