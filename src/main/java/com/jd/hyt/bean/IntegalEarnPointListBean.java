package com.jd.hyt.bean;

import java.util.List;

public class IntegalEarnPointListBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String pointType;
            private String groupingStr;
            private int id;
            private String type;
            private String skipInfo;
            private String prodActType;
            private String actDesc;

            public String getPointType() {
                return pointType;
            }

            public void setGroupingStr(String groupingStr) {
                this.groupingStr = groupingStr;
            }

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getSkipInfo() {
                return skipInfo;
            }

            public String getProdActType() {
                return prodActType;
            }

            public String getActDesc() {
                return actDesc;
            }
        }
    }
}
