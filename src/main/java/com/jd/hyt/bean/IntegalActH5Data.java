package com.jd.hyt.bean;

import java.util.List;

public class IntegalActH5Data {

    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<H5ListBean> h5List;
        private String timestamp;

        public List<H5ListBean> getH5List() {
            return h5List;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public static class H5ListBean {

            private String actUrl;

            public String getActUrl() {
                return actUrl;
            }
        }
    }
}
