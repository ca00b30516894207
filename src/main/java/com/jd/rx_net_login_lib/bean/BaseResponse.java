package com.jd.rx_net_login_lib.bean;

/**
 * The gateway's answer envelope: code 0 is success, data holds the answer, message says what went
 * wrong otherwise.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
