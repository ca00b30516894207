package com.jd.rx_net_login_lib.util;

import android.text.TextUtils;

/**
 * Phone number check for the forms.
 */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }
}
