package com.jd.rx_net_login_lib.netNew.bean;

public class BaseResponse_New<T> {
}
