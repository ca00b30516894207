package com.jd.hyt.bean;

public class UserLabelSubDataBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
