package com.jd.hyt.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jd.hyt.bean.UserBaseInfoModel;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.rx_net_login_lib.net.LoginHelper;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

/**
 * The signed-in user. The pin (the JD account id every caller uses as the user id) is the login
 * SDK's, read through {@link LoginHelper}; someone is signed in while it holds one. What the login
 * flow learns about the user afterwards (label choice as user type and sub type, the
 * /common/loginInit answer, shop, merchant, department, audit state...) is kept in the app
 * preferences until {@link #clearUser} runs on logout. Flags are kept as "1" or "".
 */
public class UserUtils {
    private static final String USER_TYPE = "user_type";
    private static final String USER_SUB_TYPE = "user_sub_type";
    private static final String LABEL_SELECTED = "user_label_selected";
    private static final String USER_TYPE_CODE = "user_type_code";
    private static final String ACCOUNT_TYPE = "user_account_type";
    private static final String USER_NAME = "user_name";
    private static final String COMMISSION_SHARE = "user_commission_share";
    private static final String SHOP_USER = "user_shop_user";
    private static final String DIQIN_MANAGER = "user_diqin_manager";
    private static final String LOGIN_INIT = "user_login_init";
    private static final String SHOP_ID = "user_shop_id";
    private static final String SHOP_ID_BY_PIN = "user_shop_id_by_pin";
    private static final String SHOP_NAME = "user_shop_name";
    private static final String SHOP_ADDRESS = "user_shop_address";
    private static final String SHOP_INFO = "user_shop_info";
    private static final String MERCHANT_ID = "user_merchant_id";
    private static final String MERCHANT_NAME = "user_merchant_name";
    private static final String CONTACT = "user_contact";
    private static final String ROLE_ID = "user_role_id";
    private static final String ROLE_NAME = "user_role_name";
    private static final String DEPART_ID = "user_depart_id";
    private static final String DEPART_NO = "user_depart_no";
    private static final String DEPART_NAME = "user_depart_name";
    private static final String JDPAY_DES_KEY = "user_jdpay_des_key";
    private static final String JDPAY_RSA_KEY = "user_jdpay_rsa_key";
    private static final String NEW_STYLE_FLAG = "user_new_style_flag";
    private static final String PERMISSION = "user_permission";
    private static final String CLERK_ID = "user_clerk_id";
    private static final String AUDIT_PASSED = "user_audit_passed";
    private static final String SINGLE_DIQIN_ROLE = "user_single_diqin_role";
    private static final String HAS_CPIN = "user_has_cpin";

    private static final String[] ALL = {USER_TYPE, USER_SUB_TYPE, LABEL_SELECTED, USER_TYPE_CODE,
            ACCOUNT_TYPE, USER_NAME, COMMISSION_SHARE, SHOP_USER, DIQIN_MANAGER, LOGIN_INIT, SHOP_ID,
            SHOP_ID_BY_PIN, SHOP_NAME, SHOP_ADDRESS, SHOP_INFO, MERCHANT_ID, MERCHANT_NAME, CONTACT,
            ROLE_ID, ROLE_NAME, DEPART_ID, DEPART_NO, DEPART_NAME, JDPAY_DES_KEY, JDPAY_RSA_KEY,
            NEW_STYLE_FLAG, PERMISSION, CLERK_ID, AUDIT_PASSED, SINGLE_DIQIN_ROLE, HAS_CPIN};

    /**
     * Not LoginHelper.isLogin(): that one asks the application, which asks here.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getPin());
    }

    public static String getPin() {
        return LoginHelper.getInstance().getPin();
    }

    /**
     * The id the push client is bound to (MixPushManager.bindClientId): the pin.
     */
    public static String getPushId() {
        return getPin();
    }

    /**
     * Logout: drops the session's pin and forgets everything kept here about the user. It is the
     * application's cleanLoginStatus, which LoginHelper.exitLogin() calls, so it calls nothing back
     * there (setSession only drops the pair).
     */
    public static void clearUser(Context context) {
        LoginHelper.getInstance().setSession(null, null);
        for (String key : ALL) {
            PreferenceHelper.putString(key, "");
        }
    }

    /**
     * Prices are shown to signed-in users only; guests see them masked.
     */
    public static boolean canShowPrice() {
        return isLogin();
    }

    /**
     * isFUtag of /common/loginInit: "1" once the user has picked a label; read back as the user type.
     */
    public static void saveFUtag(String tag) {
        PreferenceHelper.putString(USER_TYPE, tag);
    }

    public static String getUserType() {
        return PreferenceHelper.getString(USER_TYPE);
    }

    /**
     * isSUtag of /common/loginInit: "1" once the user has picked a sub label; read back as the sub type.
     */
    public static void saveSUtag(String tag) {
        PreferenceHelper.putString(USER_SUB_TYPE, tag);
    }

    public static String getUserSubType() {
        return PreferenceHelper.getString(USER_SUB_TYPE);
    }

    public static boolean isLabelSelected() {
        return getFlag(USER_TYPE);
    }

    public static String getUserTypeCode() {
        return PreferenceHelper.getString(USER_TYPE_CODE);
    }

    public static String getAccountType() {
        return PreferenceHelper.getString(ACCOUNT_TYPE);
    }

    public static String getUserName() {
        return PreferenceHelper.getString(USER_NAME);
    }

    public static boolean isCommissionShare() {
        return getFlag(COMMISSION_SHARE);
    }

    public static boolean isShopUser() {
        return getFlag(SHOP_USER);
    }

    public static UserBaseInfoModel.DiqinManagerBean getDiqinManager() {
        try {
            return JsonUtils.fromJson(PreferenceHelper.getString(DIQIN_MANAGER), UserBaseInfoModel.DiqinManagerBean.class);
        } catch (IllegalAccessException | InstantiationException e) {
            return null;
        }
    }

    /**
     * The /common/loginInit answer as JSON, as the login flow and the "me" tab fetch it.
     */
    public static void setLoginInitJson(String json) {
        PreferenceHelper.putString(LOGIN_INIT, json);
    }

    public static String getLoginInitData() {
        return PreferenceHelper.getString(LOGIN_INIT);
    }

    public static void saveShopId(String shopId) {
        PreferenceHelper.putString(SHOP_ID, shopId);
    }

    public static String getShopId() {
        return PreferenceHelper.getString(SHOP_ID);
    }

    public static void saveShopIdByPin(String shopId) {
        PreferenceHelper.putString(SHOP_ID_BY_PIN, shopId);
    }

    public static void saveShopName(String shopName) {
        PreferenceHelper.putString(SHOP_NAME, shopName);
    }

    public static String getShopName() {
        return PreferenceHelper.getString(SHOP_NAME);
    }

    public static void saveShopAddress(String address) {
        PreferenceHelper.putString(SHOP_ADDRESS, address);
    }

    public static String getShopAddress() {
        return PreferenceHelper.getString(SHOP_ADDRESS);
    }

    public static String getShopInfo() {
        return PreferenceHelper.getString(SHOP_INFO);
    }

    public static void saveMerchantId(String merchantId) {
        PreferenceHelper.putString(MERCHANT_ID, merchantId);
    }

    public static String getMerchantId() {
        return PreferenceHelper.getString(MERCHANT_ID);
    }

    public static void saveMerchantName(String merchantName) {
        PreferenceHelper.putString(MERCHANT_NAME, merchantName);
    }

    public static String getMerchantName() {
        return PreferenceHelper.getString(MERCHANT_NAME);
    }

    public static void setContact(String contact) {
        PreferenceHelper.putString(CONTACT, contact);
    }

    public static String getContact() {
        return PreferenceHelper.getString(CONTACT);
    }

    public static void setRoleId(String roleId) {
        PreferenceHelper.putString(ROLE_ID, roleId);
    }

    /**
     * 0 when none is kept or it is not a number.
     */
    public static int getRoleId() {
        try {
            return Integer.parseInt(PreferenceHelper.getString(ROLE_ID));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setRoleName(String roleName) {
        PreferenceHelper.putString(ROLE_NAME, roleName);
    }

    public static void saveDepartId(String departId) {
        PreferenceHelper.putString(DEPART_ID, departId);
    }

    public static void saveDepartNo(String departNo) {
        PreferenceHelper.putString(DEPART_NO, departNo);
    }

    public static String getDepartNo() {
        return PreferenceHelper.getString(DEPART_NO);
    }

    public static void saveDepartName(String departName) {
        PreferenceHelper.putString(DEPART_NAME, departName);
    }

    public static void saveJdpayDesKey(String key) {
        PreferenceHelper.putString(JDPAY_DES_KEY, key);
    }

    public static void saveJdpayRsaKey(String key) {
        PreferenceHelper.putString(JDPAY_RSA_KEY, key);
    }

    public static void saveNewStyleFlag(int flag) {
        PreferenceHelper.putString(NEW_STYLE_FLAG, String.valueOf(flag));
    }

    public static void savePermission(String permission) {
        PreferenceHelper.putString(PERMISSION, permission);
    }

    public static void saveClerkId(String clerkId) {
        PreferenceHelper.putString(CLERK_ID, clerkId);
    }

    /**
     * The shop has passed its onboarding audit ("进件"), so later logins skip the onboarding check.
     */
    public static void setAuditPassed(boolean passed) {
        setFlag(AUDIT_PASSED, passed);
    }

    public static boolean isAuditPassed() {
        return getFlag(AUDIT_PASSED);
    }

    public static void setSingleDiqinRole(boolean single) {
        setFlag(SINGLE_DIQIN_ROLE, single);
    }

    public static void setHasCpin(boolean hasCpin) {
        setFlag(HAS_CPIN, hasCpin);
    }

    private static void setFlag(String key, boolean value) {
        PreferenceHelper.putString(key, value ? "1" : "");
    }

    private static boolean getFlag(String key) {
        return "1".equals(PreferenceHelper.getString(key));
    }
}
