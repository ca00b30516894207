/*
 * Response holder whose nested DataBean carries the qrcode string that ShareService.request
 * yields.
 */
package com.jd.hyt.emergency.share.bean;

public class ShareMiniAppIconBean {

    public static class DataBean {

        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }
    }
}
