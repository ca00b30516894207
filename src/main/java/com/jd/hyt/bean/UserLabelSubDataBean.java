package com.jd.hyt.bean;

import com.jd.hyt.adapter.UserLabelDataBean;

import java.util.List;

/**
 * The sub-labels of a label, in the shape of the labels themselves.
 */
public class UserLabelSubDataBean {

    private List<UserLabelDataBean.DataBean> data;
    private int status;

    public List<UserLabelDataBean.DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
