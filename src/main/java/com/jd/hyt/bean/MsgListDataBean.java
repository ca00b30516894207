package com.jd.hyt.bean;

import java.util.List;

public class MsgListDataBean {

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

            private int pushType;
            private String pushContent;
            private String id;
            private int isread;

            public int getPushType() {
                return pushType;
            }

            public String getPushContent() {
                return pushContent;
            }

            public String getId() {
                return id;
            }

            public int getIsread() {
                return isread;
            }

            public void setIsread(int isread) {
                this.isread = isread;
            }
        }
    }
}
