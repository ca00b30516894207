/*
 * Wraps one member card: an image, two names, a login count, a description and a rights text.
 */
package com.jd.hyt.bean;

public class MemberMeCardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String with a getter only, so the card is filled by a reflective parser and
     * read by callers.
     */
    public static class DataBean {

        private String img;
        private String ename;
        private String name;
        /**
         * Kept as a String, so callers that need a number must parse it and handle null.
         */
        private String loginCount;
        private String desc;
        private String rights;

        public String getImg() {
            return img;
        }

        public String getEname() {
            return ename;
        }

        public String getName() {
            return name;
        }

        public String getLoginCount() {
            return loginCount;
        }

        public String getDesc() {
            return desc;
        }

        public String getRights() {
            return rights;
        }
    }
}
