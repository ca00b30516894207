/*
 * Holds a login-init reply: a top-level int status plus a DataBean of profile and shop details,
 * such as the head image, tag titles, shop and merchant identifiers, a close message and a
 * permission string. Every field is read-only here and no constructor or setter exists, so values
 * come only from reflective filling and otherwise stay 0 or null.
 */
package com.jd.hyt.bean;

public class ConmmonLoginInitDataBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String head_img;
        private String tag_title;
        private String tag_subtitle;
        /**
         * The int flags here read 0 when absent, which callers see the same as an explicit 0.
         */
        private int is_fws;
        private int isSxUser;
        private int search_mode;
        /**
         * isFUtag and isSUtag are Strings, unlike the int is_ flags, so compare them as text
         * rather than as numbers.
         */
        private String isFUtag;
        private String isSUtag;
        private int is_member;
        private int is_ground;
        private int is_staff;
        private int shop_state;
        private String close_msg;
        private String shopId;
        private String shopName;
        private String mearchantId;
        private String merchantName;
        /**
         * permission is a single String; any structure inside it is left to callers to parse.
         */
        private String permission;

        public String getHead_img() {
            return head_img;
        }

        public String getTag_title() {
            return tag_title;
        }

        public String getTag_subtitle() {
            return tag_subtitle;
        }

        public int getIs_fws() {
            return is_fws;
        }

        public int getIsSxUser() {
            return isSxUser;
        }

        public int getSearch_mode() {
            return search_mode;
        }

        public String getIsFUtag() {
            return isFUtag;
        }

        public String getIsSUtag() {
            return isSUtag;
        }

        public int getIs_member() {
            return is_member;
        }

        public int getIs_ground() {
            return is_ground;
        }

        public int getIs_staff() {
            return is_staff;
        }

        public int getShop_state() {
            return shop_state;
        }

        public String getClose_msg() {
            return close_msg;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getMearchantId() {
            return mearchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getPermission() {
            return permission;
        }
    }
}
