/*
 * Response with a status code, a message and a list of image and link pairs, all read-only.
 */
package com.jd.hyt.bean;

import java.util.List;

public class ManySkuCouponDataBean {

    private List<DataBean> data;
    private int status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One entry pairing an image address with a link address.
     */
    public static class DataBean {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
