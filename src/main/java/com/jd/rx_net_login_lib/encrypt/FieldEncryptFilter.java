package com.jd.rx_net_login_lib.encrypt;

import java.util.List;

/**
 * 加密开关
 */
public interface FieldEncryptFilter {
    //是否加密接口请求参数
    boolean isEncryptEnabled();

    //query参数和请求头的字段加密开关
    boolean isFieldEncrypt();

    //请求的body加密开关
    boolean isBodyEncrypt();

    //要加密的请求参数key集合
    List<String> getQueryFields();

    //要加密的请求头key集合
    List<String> getHeaderFields();
}
