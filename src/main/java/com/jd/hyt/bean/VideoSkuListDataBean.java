package com.jd.hyt.bean;

import java.util.List;

public class VideoSkuListDataBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A good shown with a video (VideoCharActivity lists its name). */
    public static class DataBean {
        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }
    }
}
