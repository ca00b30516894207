package com.jd.hyt.mallnew.contract;

/**
 * A mall screen that shows a shop's mini-program code and mall errors (WebViewActivity).
 */
public interface MallView {

    interface MallViewListener {
        void showQrCodeDialog(String base64String);

        void showError(String error);
    }
}
