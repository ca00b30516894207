package com.jd.hyt.bean;

public class VideoSkuListDataBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
