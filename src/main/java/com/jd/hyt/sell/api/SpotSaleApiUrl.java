package com.jd.hyt.sell.api;

/**
 * Gateway function ids of the spot-sale (现货销售) settlement and payment calls. XstoreApp lists
 * them with the other function ids whose request fields are encrypted.
 */
public class SpotSaleApiUrl {
    //去结算
    public static final String gotoSettle = "spot_sale_goto_settle";
    //校验金额
    public static final String verifimoney = "spot_sale_verify_money";
    //jpass
    public static final String CHECK_JPASS = "spot_sale_check_jpass";
    public static final String PAY_JPASS = "spot_sale_pay_jpass";
    public static final String GET_JPASS_STATUS = "spot_sale_get_jpass_status";
    //统一收款码
    public static final String GET_POLYMRIAZE_PAY_QRCODE = "spot_sale_get_polymriaze_pay_qrcode";
}
